package com.nordarex.qipei.statistic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.fragment.StaffOrderFragment;
import com.nordarex.qipei.statistic.fragment.StaffPerformanceFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.statistic.FragmentHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Staff performance ranking and one staff member's orders, from the data board. */
@RunWith(RobolectricTestRunner.class)
public class StaffFragmentsTest {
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
    public void performanceShowsTheRanking() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"kpi_list\":[{\"keyname\":\"销售额\",\"keyvalue\":\"9\"}],"
                + "\"table_list\":[{\"list\":[{\"keyname\":\"张三\",\"num\":\"5\"},{\"keyname\":\"李四\",\"num\":\"3\"}]}]}}");
        FragmentHost host = FragmentHost.show(StaffPerformanceFragment.newInstance("staff_rank"));
        RecyclerView list = host.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(View.VISIBLE, host.findViewById(R.id.staff_performance_rank_layout).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("staff_rank", new JSONObject(backend.last(API).param("data")).getString("indicatorKey"));
    }

    @Test
    public void ordersShowTheStaffFiguresAndOpenItsKpiPage() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"shopname\":\"一号店\",\"statisticsTime\":\"2026-12-01\","
                + "\"index_list\":[{\"title\":\"张三\",\"list\":[{\"keyname\":\"订单量\",\"keyvalue\":\"12\"}]}]}}");
        FragmentHost host = FragmentHost.show(StaffOrderFragment.newInstance("k1"));
        TextView name = host.findViewById(R.id.tv_name);
        await(() -> "张三".contentEquals(name.getText()));

        assertEquals("一号店", ((TextView) host.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("订单量", ((TextView) ((LinearLayout) host.findViewById(R.id.ly_list)).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        host.findViewById(R.id.imv_sale_order).performClick();
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SaleOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", next.getStringExtra("title"));
    }
}
