/*
 * Drives SpotSaleFastSearchIconActivity with two backend answers: a one-page search result of two
 * goods, and a cart update that holds one Wiper. Setting the SearchScanLayout text from outside
 * starts the search. The test waits for both rows, lays the list out, taps the first row's add
 * button and waits for the cart badge, then reads the update request that was sent.
 */
package com.nordarex.qipei.sell.spotsale;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.SearchScanLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;

/** Adding goods to the till by search: the found goods show whole, the first one's add button puts one in the cart, and the cart badge counts it. */
@RunWith(RobolectricTestRunner.class)
public class SpotSaleFastSearchIconActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aFoundGoodsIsAddedToTheCart() throws Exception {
        backend.answer("searchGoods", "{\"success\":true,\"code\":0,\"data\":{\"pageNum\":1,\"totalPage\":1,\"dataList\":[{\"skuId\":5,\"skuName\":\"Wiper\",\"goodsPrice\":20},"
                + "{\"skuId\":6,\"skuName\":\"Washer fluid\",\"goodsPrice\":15}]}}");
        backend.answer("updateGoods", "{\"success\":true,\"code\":0,\"data\":{\"skuTotalNum\":1,\"skuTotalAmount\":20,\"cartProductResponse\":[{\"skuId\":5,\"goodsName\":\"Wiper\",\"goodsPrice\":20,\"goodsNum\":1}]}}");
        SpotSaleFastSearchIconActivity activity = Robolectric.buildActivity(SpotSaleFastSearchIconActivity.class).setup().get();
        ((SearchScanLayout) activity.findViewById(R.id.fast_search_Layout)).setSearchTextFromExternal("wiper");
        RecyclerView list = activity.findViewById(R.id.fast_search_recyclerView);
        // Both conditions are awaited together, so the rows counted belong to a search whose body
        // carried the keyword.
        await(() -> list.getAdapter().getItemCount() == 2 && backend.last("searchGoods").param("body").contains("wiper"));
        // The keyword is sent as typed, lower case included, in the keyword field of the JSON
        // body.
        assertEquals("wiper", new JSONObject(backend.last("searchGoods").param("body")).getString("keyword"));

        // Laying the list out attaches its rows as views; 2 children means both found goods are
        // shown and neither is hidden.
        assertEquals(2, Looping.layout(list).getChildCount());
        tap(list.getChildAt(0).findViewById(R.id.add_car));
        TextView badge = activity.findViewById(R.id.tv_spot_goods_count);
        // The badge updates after the asynchronous reply, so it is polled until it reads 1, which
        // matches the answer's skuTotalNum.
        await(() -> "1".equals(badge.getText().toString()));
        assertEquals("1", badge.getText().toString());
        // A single tap on add sends option ADD with num 1 for the first row's goods.
        JSONObject add = new JSONObject(backend.last("updateGoods").param("body"));
        assertEquals("ADD", add.getString("option"));
        assertEquals(1, add.getInt("num"));
    }
}
