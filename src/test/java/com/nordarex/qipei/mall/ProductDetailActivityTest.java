/*
 * Opens ProductDetailActivity through its static start method, the way another screen would, so
 * the extras that start puts on the intent are covered too. The test checks that the spot-stock
 * detail reply is shown and that the add-to-cart button sends an addCart request. The intent is
 * taken from the launching activity's shadow, and waiting uses the await helper from
 * SearchActivityTest.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Spot-stock product page: the detail shows, and adding sends the sku and count to the spot cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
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
    public void aSpotProductShowsAndGoesToTheCart() throws Exception {
        // Detail reply for sku 100 with a stock of 3, so adding one item stays within stock.
        backend.answer("oa.querySpotProductDetail", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"detail\":"
                + "{\"skuId\":100,\"skuName\":\"机油滤清器\",\"price\":\"25.00\",\"stock\":3}}}");
        backend.answer("oa.addCart", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{}}");
        // A plain Activity serves only as the caller. Under Robolectric, start records the intent
        // on it instead of opening the screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, "100", is the sku expected in the addCart request below.
        ProductDetailActivity.start(from, "200", "100", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Both the view and its text are checked, since either may be missing until the detail
        // reply has been handled.
        await(() -> activity.findViewById(R.id.product_name_tv) != null
                && ((TextView) activity.findViewById(R.id.product_name_tv)).getText().length() > 0);

        assertEquals("机油滤清器", ((TextView) activity.findViewById(R.id.product_name_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.product_detail_add_cart).isEnabled());

        activity.findViewById(R.id.product_detail_add_cart).performClick();
        await(() -> backend.last("oa.addCart") != null);
        JSONObject sent = new JSONObject(backend.last("oa.addCart").param("data"));
        assertEquals("100", sent.getString("skuId"));
        // No count was chosen on the page, so a count of one is expected.
        assertEquals("1", sent.getString("count"));
    }
}
