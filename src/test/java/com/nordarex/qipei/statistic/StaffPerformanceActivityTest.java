/*
 * Tests StaffPerformanceActivity's two pager tabs with a single canned answer. The ranking tab
 * fills from table_list and sends the performance keys. The orders tab takes its name and KPI rows
 * from the first index_list entry and the shop name from shopname. Its sale-order button then
 * starts SaleOrderActivity with that entry's title and kpiId "2". The tabs are reached through
 * pager.getChildAt, so the test depends on their order as child views.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.API;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Staff performance: the ranking tab, and the orders tab that opens the KPI page. */
@RunWith(RobolectricTestRunner.class)
public class StaffPerformanceActivityTest {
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
    public void rankingThenTheStaffOrdersOpenTheKpiPage() throws Exception {
        // Two table_list rows make the ranking's item count 2. The single index_list entry's title
        // becomes the orders tab's name, and its list supplies the order KPI rows.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"shopname\":\"一号店\",\"statisticsTime\":\"2026-12-01\","
                + "\"kpi_list\":[{\"keyname\":\"销售额\",\"keyvalue\":\"9\"}],"
                + "\"table_list\":[{\"list\":[{\"keyname\":\"张三\",\"num\":\"5\"},{\"keyname\":\"李四\",\"num\":\"3\"}]}],"
                + "\"index_list\":[{\"title\":\"张三\",\"list\":[{\"keyname\":\"订单量\",\"keyvalue\":\"12\"}]}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StaffPerformanceActivity.start(caller);
        StaffPerformanceActivity activity = next(caller, StaffPerformanceActivity.class);
        ViewPager pager = activity.findViewById(R.id.statistic_vp);
        View ranking = pager.getChildAt(0);
        RecyclerView list = ranking.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.staff_performance_rank_layout).getVisibility());
        // The first request is read rather than the last, so the check stays on the ranking's keys
        // even if the orders tab has already sent its own request.
        assertEquals("employer_performance_kpi,employer_performance_rank", new JSONObject(backend.requests(API).get(0).param("data")).getString("indicatorKey"));

        pager.setCurrentItem(1);
        View orders = pager.getChildAt(1);
        TextView name = orders.findViewById(R.id.tv_name);
        // The orders tab is ready once its name shows the index_list title; the shop name and KPI
        // rows are expected to be filled by then.
        await(() -> "张三".contentEquals(name.getText()));
        assertEquals("一号店", ((TextView) orders.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("订单量", ((TextView) ((LinearLayout) orders.findViewById(R.id.ly_list)).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The intent passes the shown name as "title" and kpiId "2", which SaleOrderActivity
        // receives through its start extras.
        orders.findViewById(R.id.imv_sale_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("title"));
        assertEquals("2", next.getStringExtra("kpiId"));
    }
}
