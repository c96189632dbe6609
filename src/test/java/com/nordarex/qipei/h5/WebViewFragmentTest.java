/*
 * Checks that PurchaseOrderActivity fetches its menu with getMenuByCode and code 1011, and that a
 * menu entry of type 3 gets an embedded web view that loads its url. The answer also holds a type
 * 1 entry, so the test shows the type 3 page still loads when other kinds of entry share the list.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.webkit.WebView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mall.PurchaseOrderActivity;
import com.nordarex.qipei.widget.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The purchase orders screen shows each H5 menu item as a tab whose page loads in the embedded browser. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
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

    @Test
    public void anOrderMenuTabLoadsItsPage() throws Exception {
        backend.answer("diqinGw.user.getMenuByCode", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"data\":["
                + "{\"type\":3,\"name\":\"待付款\",\"url\":\"order.shop.example/unpaid\"},{\"type\":1,\"name\":\"原生\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseOrderActivity.start(caller, "", "");
        PurchaseOrderActivity orders = Robolectric.buildActivity(PurchaseOrderActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The web view exists only after the menu answer has been handled, so the wait is for
        // findViewById to stop returning null.
        WebViewActivityTest.await(() -> orders.findViewById(R.id.webview) != null);

        // R.id.webview is an X5WebView; getView gives the Android WebView that Robolectric can
        // shadow.
        WebView web = (WebView) ((X5WebView) orders.findViewById(R.id.webview)).getView();
        assertEquals("https://order.shop.example/unpaid", shadowOf(web).getLastLoadedUrl());
        // The request's data parameter carries the menu code 1011.
        assertEquals("{\"code\":\"1011\"}", backend.last("diqinGw.user.getMenuByCode").param("data"));
    }
}
