package com.nordarex.qipei.statistic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.fragment.ShopPageFragment;
import com.nordarex.qipei.statistic.fragment.ShopSalePurchaseFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.statistic.FragmentHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** One store's page: its KPIs and figures, and its sales or purchases by brand. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentsTest {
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
    public void theStorePageShowsItsKpisAndFigures() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12\","
                + "\"kpi_list\":[{\"keyname\":\"销售额\",\"keyvalue\":\"9\"}],"
                + "\"index_list\":[{\"title\":\"一号店\",\"list\":[{\"keyname\":\"订单\",\"keyvalue\":\"3\"},{\"keyname\":\"客户\",\"keyvalue\":\"2\"}]}]}}");
        FragmentHost host = FragmentHost.show(ShopPageFragment.newInstance("shop_kpi", "s1"));
        TextView name = host.findViewById(R.id.tv_name);
        await(() -> "一号店".contentEquals(name.getText()));

        assertEquals("统计时间:2026-12", ((TextView) host.findViewById(R.id.tv_statistic_time)).getText().toString());
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.recycleview_grid)).getAdapter().getItemCount());
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("s1", sent.getString("shopId"));
        assertEquals("1", sent.getString("dateType"));
    }

    @Test
    public void todaysPurchasesAskForTheOnlineFiguresAndDrawBrands() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"今日\","
                + "\"bar_list\":[{\"title\":\"品牌\",\"maxNum\":200,\"list\":[{\"keyname\":\"甲\",\"num\":\"50\"}]}]}}");
        FragmentHost host = FragmentHost.show(ShopSalePurchaseFragment.newInstance("s1", "1"));
        View bars = host.findViewById(R.id.hor_bar_chart);
        await(() -> bars.getVisibility() == View.VISIBLE && backend.last(API) != null);

        assertEquals(View.VISIBLE, bars.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.recycleview).getVisibility());
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("online_shop_buy_overview,online_shop_buy_brand_trend", sent.getString("indicatorKey"));
        assertFalse(sent.has("dateType"));
    }
}
