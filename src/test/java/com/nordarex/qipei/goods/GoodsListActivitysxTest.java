/*
 * Starts GoodsListActivitysx from a plain Activity through its start helper, replays the queued
 * intent, and answers appSecond/search with two goods. The first test sets a keyword, a brand id
 * and a floor price. It checks that both goods are listed and that the search request carries the
 * keyword as key and the brand and price together as one filt_type string. The second test reuses
 * GoodsListActivityTest's pause helper to check that a just-added count is committed when the
 * results pause.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search-result list: the keyword, brand and price filters go to the search, and its goods are listed. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivitysxTest {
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
    public void theFiltersGoToTheSearchAndItsGoodsAreListed() throws Exception {
        // Prices are answered as strings here, and the answer carries no code field.
        backend.answer("appSecond/search", "{\"data\":{\"data\":[{\"skuId\":\"100\",\"skuName\":\"刹车片\",\"jdPrice\":\"20\"},"
                + "{\"skuId\":\"101\",\"skuName\":\"刹车盘\",\"jdPrice\":\"80\"}]}}");
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setKeyword("刹车");
        filter.setBrandId("12");
        // Only the floor price is set, with no ceiling, and it still shows up as a price filter.
        filter.setFloorPrice(50);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivitysx.start(from, filter);
        Intent intent = shadowOf(from).getNextStartedActivity();
        GoodsListActivitysx activity = Robolectric.buildActivity(GoodsListActivitysx.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() > 0);

        // Both answered goods are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        com.nordarex.qipei.Looping.layout(activity.getWindow().getDecorView());
        assertEquals("the rows show in the list", "刹车片",
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.goods_title)).getText().toString());
        // The search sends its fields as separate parameters rather than a JSON body.
        BackendStandIn.Request sent = backend.last("appSecond/search");
        assertEquals("刹车", sent.param("key"));
        // The brand and price filters are joined with ';' into a single filt_type value, brand
        // first, and the exact text is fixed here.
        assertEquals("brand_code,L12M12;price_filter,L1000000000M50", sent.param("filt_type"));
    }

    @Test
    public void pausingTheResultsCommitsTheCountOfAGoodJustAdded() throws Exception {
        backend.answer("appSecond/search", "{\"data\":{\"data\":[{\"skuId\":\"100\",\"skuName\":\"刹车片\",\"jdPrice\":\"20\"},"
                + "{\"skuId\":\"101\",\"skuName\":\"刹车盘\",\"jdPrice\":\"80\"}]}}");
        // The cart-add answer lets the helper's add tap succeed before the pause.
        backend.answer("wjPurchase.purchase.cart.add", "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedSkuNum\":1}}}");
        GoodsFilterBean filter = new GoodsFilterBean();
        filter.setKeyword("刹车");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListActivitysx.start(from, filter);
        ActivityController<GoodsListActivitysx> controller = Robolectric.buildActivity(GoodsListActivitysx.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // The same helper as the keyword list. It taps the first row's add area, pauses and waits
        // for the change-num request.
        GoodsListActivityTest.pauseAfterAddingTheFirstRow(controller, backend);
    }
}
