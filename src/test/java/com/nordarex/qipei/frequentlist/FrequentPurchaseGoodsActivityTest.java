package com.nordarex.qipei.frequentlist;

import android.support.v7.widget.RecyclerView;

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

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertEquals;

/** The frequent-purchase list shows the shop's often-bought goods from its first page. */
@RunWith(RobolectricTestRunner.class)
public class FrequentPurchaseGoodsActivityTest {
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
    public void theOftenBoughtGoodsAreListed() throws Exception {
        backend.answer("often_purchase_goods_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageNum\":1,\"totalPage\":1,\"totalCount\":2,"
                + "\"dataList\":[{\"skuId\":\"1\",\"skuName\":\"Oil\",\"jdPrice\":9},{\"skuId\":\"2\",\"skuName\":\"Belt\",\"jdPrice\":5}]}}");
        FrequentPurchaseGoodsActivity activity = Robolectric.buildActivity(FrequentPurchaseGoodsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.frequent_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, new JSONObject(backend.last("often_purchase_goods_list").param("body")).getInt("pageNum"));
    }
}
