/*
 * Tests the WebViewClient that WebViewActivity installs, calling shouldOverrideUrlLoading directly
 * through the open helper. A true return means the client handled the URL itself instead of
 * letting the page navigate. The opensxlive jumpCart scheme opens PurchaseCarActivity. The
 * safecheck callback URL carrying a safe_token signs in with that token, requests userBaseInfo,
 * shows a toast and closes the browser.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.rx_net_login_lib.net.UserUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.purchasecar.PurchaseCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;
import backend.SignInStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser's link handling: the live page's cart link and the login risk check's callback. */
@RunWith(RobolectricTestRunner.class)
public class H5WebViewClientTest {
    private BackendStandIn backend;
    private WebViewActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl("https://live.shop.example/room.html");
        WebViewActivity.startPlain(caller, bean);
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        web = (WebView) activity.getWebView().getView();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private boolean open(String url) {
        // The client is read back from the shadow on every call, so it is whatever the activity
        // installed during setup().
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void theLiveCartLinkOpensThePurchaseCart() {
        assertTrue(open("opensxlive://jumpCart"));
        assertEquals(PurchaseCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClearedRiskSignsInAndClosesThePage() throws Exception {
        // Primes the backend so that web-token sign-in with safe-1 yields pin shop01. safe-1 must
        // match the safe_token in the callback URL below.
        new SignInStandIn().webToken("safe-1", "shop01").register(backend);
        // An empty diqinManager is enough for the info request to succeed so the flow can reach
        // its end.
        backend.answer("diqinGw.user.userBaseInfo", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"diqinManager\":{}}}");

        assertTrue(open("jdlogin.safecheck.jdmobile://check?typelogin_in=wjlogin&status=false&safe_token=safe-1"));
        // Sign-in and the info request complete asynchronously, so the looper is pumped until the
        // page finishes or about five seconds pass.
        WebViewActivityTest.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("风险解除成功，可以登录啦~", ShadowToast.getTextOfLatestToast());
        // The pin from the sign-in answer ends up in the login helper, which shows that the token
        // from the URL was the one used.
        assertEquals("shop01", UserUtil.getLoginHelper().getPin());
        // The user info request carries appType 3 as its data parameter.
        assertEquals("{\"appType\":\"3\"}", backend.last("diqinGw.user.userBaseInfo").param("data"));
    }
}
