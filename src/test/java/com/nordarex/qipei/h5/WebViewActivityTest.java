/*
 * Tests how WebViewActivity chooses the URL it actually loads. It also provides await, the polling
 * helper that the other tests reuse. For a page on the fxhub host, the activity first asks
 * wjgateway.getToken for a token. With a token, it loads the gateway's redirectByToken URL
 * carrying the page URL and the token; when the token is refused, it loads the page URL as given.
 * A third test passes a shared link in the interNetString extra and checks that a new
 * WebViewActivity opens on its productUrl query parameter with the share button on.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.bean.AppToH5Bean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: a page on the distribution hub opens through the gateway's token redirect. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks done, and if it is false, drains the main looper and sleeps 10 ms, up to 500 times;
     * it gives up after about five seconds plus looper time. It never fails by itself, so callers
     * must assert afterwards. A condition that is already true costs no wait.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Mimics the app's own start: startPlain records an intent on a bare caller, and the activity
     * is built from that intent. The title is set on the bean.
     */
    private WebViewActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setTitle("分销");
        WebViewActivity.startPlain(caller, bean);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null until the web view has loaded something; the await conditions below rely on
     * this.
     */
    private static String loaded(WebViewActivity activity) {
        return shadowOf((android.webkit.WebView) activity.getWebView().getView()).getLastLoadedUrl();
    }

    @Test
    public void theHubPageLoadsThroughTheTokenRedirect() throws Exception {
        backend.answer("wjgateway.getToken", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"t-42\"}}");
        WebViewActivity activity = open("https://fxhub.jd.com/sale.html");
        await(() -> loaded(activity) != null);

        // With token t-42, the loaded URL is the gateway redirect, with the original page appended
        // unencoded as url= and then token=t-42.
        assertEquals("https://api-gateway.example/mwp/redirectByToken?url=https://fxhub.jd.com/sale.html&token=t-42", loaded(activity));
    }

    @Test
    public void aRefusedTokenLoadsThePagePlain() throws Exception {
        // A success false answer with code 1 and no data counts as a refusal.
        backend.answer("wjgateway.getToken", "{\"success\":false,\"code\":1,\"msg\":\"no\"}");
        WebViewActivity activity = open("https://fxhub.jd.com/sale.html");
        await(() -> loaded(activity) != null);

        // Without a token, the original URL loads unchanged, so the page still opens.
        assertEquals("https://fxhub.jd.com/sale.html", loaded(activity));
    }

    @Test
    public void aSharedProductLinkOpensItsPageWithShare() throws Exception {
        String link = "https://m.qipei.example/splash?productType=2&productId=100&productUrl=https://m.shop.example/p.html";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(link);
        WebViewActivity.startPlain(caller, bean);
        // The link is also placed in the interNetString extra before the activity is built.
        Intent intent = shadowOf(caller).getNextStartedActivity().putExtra("interNetString", link);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // Building the activity is enough to start the product page; no click or wait is involved.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        AppToH5Bean shared = (AppToH5Bean) next.getSerializableExtra("data");
        // Only the productUrl query parameter becomes the new page's URL.
        assertEquals("https://m.shop.example/p.html", shared.getUrl());
        assertTrue(shared.isShowShareBtn());
    }
}
