/*
 * Checks HomeBrandActivity opened for brand 7. The detail request must carry id 7, and the shop
 * name, the slogan and one goods row from the answer must appear. The shop name view is found
 * among the siblings of back_layout instead of with findViewById over the whole screen, which
 * would return the first view with that id anywhere in the tree.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The brand page asks for its brand and shows the shop's name, slogan and goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrandActivityTest {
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
    public void theBrandPageShowsTheShopAndItsGoods() throws Exception {
        backend.answer("indexBrand/queryDetail", "{\"status\":200,\"data\":{\"shopName\":\"博世\",\"advertisingSlogan\":\"原厂配件\","
                + "\"skuResps\":[{\"sku\":\"100\",\"goodsName\":\"雨刷\",\"stationPrice\":\"30\",\"ifPurchase\":true}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HomeBrandActivity.start(from, 7);
        Intent intent = shadowOf(from).getNextStartedActivity();
        HomeBrandActivity activity = Robolectric.buildActivity(HomeBrandActivity.class, intent).setup().get();
        android.view.ViewGroup header = (android.view.ViewGroup) activity.findViewById(R.id.back_layout).getParent();
        // name stays null if no sibling has that id, and the wait below would then fail with a
        // NullPointerException.
        TextView name = null;
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == R.id.name_view) {
                name = (TextView) header.getChildAt(i);
            }
        }
        // Copied into a local that is never reassigned, so the lambda can capture it; name itself
        // is reassigned in the loop.
        TextView shop = name;
        // This await is SearchActivityTest's, and it returns once the answer has filled in the
        // name.
        await(() -> shop.getText().length() > 0);

        assertEquals("博世", shop.getText().toString());
        assertEquals("原厂配件", ((TextView) activity.findViewById(R.id.sub_title)).getText().toString());
        // One sku in the answer gives exactly one goods row.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.brand_recyclerview)).getAdapter().getItemCount());
        assertEquals("7", backend.last("indexBrand/queryDetail").param("id"));
    }
}
