/*
 * Exercises H5JsBridge, the object a plain WebViewActivity exposes to its page as
 * AppFunctionModel, by calling postMessage and closeWebview directly with the JSON a page would
 * send. Each message carries a functionType string that selects an action. Type 5 opens
 * ProductDetailActivity with the sku data, type 7 opens another WebViewActivity on data.h5Url, and
 * an unknown type such as 99 only shows a toast. The last test shows that types 11 and 13 start
 * nothing in this plain browser, and that an added index field does not stop type 7 from being
 * handled.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.mall.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a page in the in-app browser asks of the app through window.AppFunctionModel. */
@RunWith(RobolectricTestRunner.class)
public class H5JsBridgeTest {
    private WebViewActivity activity;
    private H5JsBridge bridge;

    @Before
    public void setUp() {
        AppHost.install();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl("https://m.shop.example/list.html");
        WebViewActivity.startPlain(caller, bean);
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The bridge is read back from the shadow web view by its JavaScript name; the cast fails
        // if another class is bound there.
        bridge = (H5JsBridge) shadowOf((WebView) activity.getWebView().getView()).getJavascriptInterface("AppFunctionModel");
    }

    @Test
    public void aSpotGoodsMessageOpensTheProductPage() {
        // functionType is a JSON string, not a number. The fields under data are what end up as
        // intent extras.
        bridge.postMessage("{\"functionType\":\"5\",\"data\":{\"skuId\":\"1001\",\"serialCode\":\"SN9\"}}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // For this message the product page receives the fixed type "200", alongside skuId and
        // serialCode copied as strings.
        assertEquals("200", next.getStringExtra("type"));
        assertEquals("1001", next.getStringExtra("skuId"));
        assertEquals("SN9", next.getStringExtra("serialCode"));
    }

    @Test
    public void anH5MessageOpensTheLinkInANewBrowser() {
        bridge.postMessage("{\"functionType\":\"7\",\"data\":{\"h5Url\":\"https://m.shop.example/a.html\"}}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The new browser gets its URL inside an AppToH5Bean stored as the Serializable extra
        // data.
        assertEquals("https://m.shop.example/a.html", ((AppToH5Bean) next.getSerializableExtra("data")).getUrl());
    }

    @Test
    public void closeEndsTheBrowserAndAnUnknownTypeIsToasted() {
        bridge.postMessage("{\"functionType\":\"99\"}");
        // The toast is a fixed prefix followed by the raw message string, exactly as it was passed
        // in.
        assertEquals("暂时不支持该功能{\"functionType\":\"99\"}", ShadowToast.getTextOfLatestToast());

        // An empty argument is enough for closeWebview to finish the activity.
        bridge.closeWebview("");
        // isFinishing turns true as soon as finish() runs, so the activity does not have to reach
        // onDestroy for this check.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMessageEndingInItsIndexIsHandledAndAlbumOrLocationIsIgnoredHere() {
        bridge.postMessage("{\"functionType\":\"11\",\"index\":1}");
        bridge.postMessage("{\"functionType\":\"13\"}");
        // getNextStartedActivity returns null only if neither message started anything, so this
        // one check covers both types.
        assertNull("a plain browser has no album or location to start", shadowOf(activity).getNextStartedActivity());

        // With an index field added, type 7 still opens its link, just as in
        // anH5MessageOpensTheLinkInANewBrowser.
        bridge.postMessage("{\"functionType\":\"7\",\"data\":{\"h5Url\":\"https://m.shop.example/a.html\"},\"index\":2}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://m.shop.example/a.html", ((AppToH5Bean) next.getSerializableExtra("data")).getUrl());
    }
}
