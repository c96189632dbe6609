package com.nordarex.qipei.statistic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.fragment.BrandSalesFragment;
import com.nordarex.qipei.statistic.fragment.ShopSalesFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.statistic.FragmentHost.await;
import static org.junit.Assert.assertEquals;

/** Store and brand sales rankings: rows by the chosen sort, and the no-data page when there are none. */
@RunWith(RobolectricTestRunner.class)
public class SalesRankFragmentsTest {
    private static final String API = "diqinGw.dataBoard.getDataByUser";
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
    public void shopRankingShowsRowsAndResortsByQuantity() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
                + "\"index_list\":[{\"shopname\":\"一号店\",\"rankindex\":\"1\",\"saleamt\":\"300\",\"saleskuqtty\":\"5\",\"saleordnum\":\"2\"}]}}");
        FragmentHost host = FragmentHost.show(ShopSalesFragment.newInstance("shop_rank"));
        RecyclerView list = host.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() == 1 && backend.last(API) != null);
        assertEquals("统计时间：2026-12-01", ((TextView) host.findViewById(R.id.tv_statistic_time)).getText().toString());

        host.findViewById(R.id.rbt_rank_money).performClick();
        await(() -> new JSONObject(backend.last(API).param("data")).getString("sortField").equals("2"));
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("2", sent.getString("sortField"));
        assertEquals("1", sent.getString("page"));
        assertEquals("shop_rank", sent.getString("indicatorKey"));
    }

    @Test
    public void anEmptyBrandRankingShowsNoData() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"index_list\":[]}}");
        FragmentHost host = FragmentHost.show(BrandSalesFragment.newInstance("brand_rank"));
        View noData = host.findViewById(R.id.no_data);
        await(() -> host.findViewById(R.id.refresh).getVisibility() == View.GONE);

        assertEquals(View.GONE, host.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
