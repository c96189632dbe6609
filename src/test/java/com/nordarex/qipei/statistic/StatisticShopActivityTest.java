/*
 * Exercises the store picker and the per-store statistics activity against a local BackendStandIn.
 * Each test registers one answer for the shared API, and that answer serves every indicator
 * request, so a single JSON fills the store list, the KPIs, the figure grid and the bar chart.
 * Requests are told apart by the indicatorKey prefix in their "data" JSON, through sentWith. In
 * the activity's pager, child 0 is the store page, child 1 is the sales page and child 2 is the
 * purchases page, which has the bar chart.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static com.nordarex.qipei.Looping.await;
import static com.nordarex.qipei.Looping.layout;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.API;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pick a store, then its page: KPIs and figures, and its sales or purchases by brand. */
@RunWith(RobolectricTestRunner.class)
public class StatisticShopActivityTest {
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

    /**
     * Scans the requests in the order they were sent and returns the "data" of the first one whose
     * indicatorKey starts with key. Because it matches on a prefix, "online_shop_buy" also matches
     * any longer key that begins with it. It returns null when nothing matches, and a caller that
     * reads from the result then fails with a NullPointerException. A request without indicatorKey
     * makes getString throw.
     */
    private JSONObject sentWith(String key) throws Exception {
        for (BackendStandIn.Request request : backend.requests(API)) {
            JSONObject data = new JSONObject(request.param("data"));
            if (data.getString("indicatorKey").startsWith(key)) {
                return data;
            }
        }
        return null;
    }

    @Test
    public void aPickedStoreShowsItsKpisFiguresAndPurchases() throws Exception {
        // The kpi_list entry holds the store name and shopid "s1" that the picker offers. The
        // bar_list feeds the purchases chart, and the two entries in index_list become the store
        // page's figure grid.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12\","
                + "\"kpi_list\":[{\"keyname\":\"销售额\",\"keyvalue\":\"9\",\"shopname\":\"一号店\",\"shopid\":\"s1\"}],"
                + "\"bar_list\":[{\"title\":\"品牌\",\"maxRate\":1,\"list\":[{\"keyname\":\"甲\",\"num\":\"50\"}]}],"
                + "\"index_list\":[{\"title\":\"一号店\",\"list\":[{\"keyname\":\"订单\",\"keyvalue\":\"3\"},{\"keyname\":\"客户\",\"keyvalue\":\"2\"}]}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseShopActivity.start(caller);
        ChooseShopActivity choose = next(caller, ChooseShopActivity.class);
        RecyclerView shops = choose.findViewById(R.id.recycleview);
        // The picker shows one row, because the answer holds a single store.
        await(() -> shops.getAdapter().getItemCount() == 1);
        // The picker's own request is the last one sent at this point, and it asks for the store
        // list.
        assertEquals("shop_list", new JSONObject(backend.last(API).param("data")).getString("indicatorKey"));

        // layout() lays out the list so that its first row exists as a child view that can be
        // clicked.
        layout(shops).getChildAt(0).performClick();
        StatisticShopActivity shop = next(choose, StatisticShopActivity.class);
        ViewPager pager = shop.findViewById(R.id.statistic_vp);
        TextView name = pager.getChildAt(0).findViewById(R.id.tv_name);
        // The count of 4 is the picker's shop_list request plus the store page's three requests,
        // one per pager page. The test with no picker below sees exactly 3.
        await(() -> "一号店".contentEquals(name.getText()) && backend.requests(API).size() == 4);
        assertEquals("一号店", ((TextView) shop.findViewById(R.id.navigation_title_tv)).getText().toString());
        assertEquals("统计时间:2026-12", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_statistic_time)).getText().toString());
        // Two grid cells, one for each keyname and keyvalue pair in the index_list entry.
        assertEquals(2, ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycleview_grid)).getAdapter().getItemCount());
        // The KPI request carries the picked store's id "s1" and date type "1".
        JSONObject page = sentWith("shop_kpi");
        assertEquals("s1", page.getString("shopId"));
        assertEquals("1", page.getString("dateType"));

        // purchases today: the online figures, without a date type
        JSONObject purchases = sentWith("online_shop_buy");
        assertEquals("s1", purchases.getString("shopId"));
        assertFalse(purchases.has("dateType"));
        View bars = pager.getChildAt(2).findViewById(R.id.hor_bar_chart);
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertTrue(pager.getAdapter().getPageTitle(2).toString().equals("采购"));
    }

    @Test
    public void myStoreSendsNoStoreId() throws Exception {
        // Every request gets this failure answer, so each page has to fall back to its no-data
        // state.
        backend.answer(API, "{\"success\":false,\"code\":1,\"msg\":\"无数据\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null id and a null name, the title becomes the fixed my-store text, and the KPI
        // request leaves out the shopId key entirely instead of sending an empty one.
        StatisticShopActivity.start(caller, null, null);
        StatisticShopActivity shop = next(caller, StatisticShopActivity.class);
        ViewPager pager = shop.findViewById(R.id.statistic_vp);
        // Three requests, one from each pager page, with no picker request before them.
        await(() -> backend.requests(API).size() == 3);

        assertEquals("我的店铺", ((TextView) shop.findViewById(R.id.navigation_title_tv)).getText().toString());
        assertFalse(sentWith("shop_kpi").has("shopId"));
        View sales = pager.getChildAt(1);
        // After the failure answer, the sales page must show no_data and hide ly_data.
        await(() -> sales.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sales.findViewById(R.id.ly_data).getVisibility());
    }

    @Test
    public void aPageWithoutKpisStillShowsItsFigures() throws Exception {
        // This answer has no kpi_list, so the name and grid assertions check that the figures
        // still render without it.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12\","
                + "\"index_list\":[{\"title\":\"一号店\",\"list\":[{\"keyname\":\"订单\",\"keyvalue\":\"3\"}]}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatisticShopActivity.start(caller, "s1", "一号店");
        StatisticShopActivity shop = next(caller, StatisticShopActivity.class);
        ViewPager pager = shop.findViewById(R.id.statistic_vp);
        TextView name = pager.getChildAt(0).findViewById(R.id.tv_name);
        await(() -> "一号店".contentEquals(name.getText()));

        assertEquals("一号店", name.getText().toString());
        // One grid cell for the single figure in index_list.
        assertEquals(1, ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycleview_grid)).getAdapter().getItemCount());
    }
}
