/*
 * Tests the statistics home and holds the helpers the other statistic tests share: the API name,
 * the BARS categories, next and sent. The home lists index_list entries, and its overview entry
 * opens OverviewActivity, whose order bar chart drills into SecondaryClassifyActivity. A failed
 * answer must leave the home empty, showing the no-data view and its default title.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.chart.HorBarChart;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics home (menu 1013) lists the data board's entries; 数据概况 opens the overview of orders by category. */
@RunWith(RobolectricTestRunner.class)
public class StatisticPageActivityTest {
    /**
     * The gateway method every statistic screen calls; BackendStandIn answers and records by this
     * name.
     */
    static final String API = "diqinGw.dataBoard.getDataByUser";
    /**
     * Two categories, c1 and c2, each with keyid, keyname, num and rate. Tests place them at level
     * 1 or level 2 and rely on c2 being the second row.
     */
    static final String BARS = "[{\"keyid\":\"c1\",\"keyname\":\"轮胎\",\"num\":\"120\",\"rate\":\"0.45\"},{\"keyid\":\"c2\",\"keyname\":\"机油\",\"num\":\"80\",\"rate\":\"0.3\"}]";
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

    /** Starts the screen that caller's start(...) asked for, as the system would. */
    static <T extends Activity> T next(Activity caller, Class<T> type) {
        // Throws NullPointerException if the caller started nothing. setup runs the full create,
        // start and resume sequence, so the new screen's own request goes out at this point.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Only the last request to API is parsed, so callers must wait until the screen being checked
     * has sent its own.
     */
    static JSONObject sent(BackendStandIn backend) throws Exception {
        return new JSONObject(backend.last(API).param("data"));
    }

    @Test
    public void theHomeListsItsEntriesAndOpensTheOverview() throws Exception {
        // The index_overview entry has no title but must be shown as 数据概况, while 货品 comes from the
        // second entry's own title. bar_info.bar_list_lvl1 is what the overview's order chart
        // reads.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
                + "\"index_list\":[{\"type\":\"index_overview\",\"list\":[{\"keyname\":\"订单量\",\"keyvalue\":\"128\"}]},"
                + "{\"type\":\"index_good\",\"title\":\"货品\",\"list\":[]}],"
                + "\"kpi_list\":[{\"keyname\":\"订单量\",\"keyvalue\":\"128\"}],\"bar_info\":{\"maxRate\":0.45,\"bar_list_lvl1\":" + BARS + "}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatisticPageActivity.start(caller, "统计");
        StatisticPageActivity home = next(caller, StatisticPageActivity.class);
        RecyclerView entries = home.findViewById(R.id.recycleview);
        await(() -> entries.getAdapter().getItemCount() == 2);
        // contains is used because the home asks for several keys in one comma-joined string.
        assertTrue(sent(backend).getString("indicatorKey").contains("index_overview"));
        layout(entries);
        assertEquals("数据概况", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("货品", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        entries.getChildAt(0).performClick();
        OverviewActivity overview = next(home, OverviewActivity.class);
        HorBarChart bars = overview.findViewById(R.id.order_bar_chart);
        RecyclerView rows = (RecyclerView) bars.getChildAt(1);
        await(() -> rows.getAdapter().getItemCount() == 2);
        JSONObject sent = sent(backend);
        assertEquals("data_overview_online_kpi_cate_kpi_lvl1,data_overview_online_trend_cate_kpi_lvl1,data_overview_online_rate_cate_kpi_lvl1",
                sent.getString("indicatorKey"));
        // Opening from the home uses kpiId "0" and the online key set for first-level categories.
        assertEquals("0", sent.getString("kpiId"));

        // Row 1 is c2, so the drill intent must carry drillId "c2". getIntExtra defaults to 0,
        // which makes a missing pageType fail the check for 1.
        layout(rows).getChildAt(1).performClick();
        Intent drill = shadowOf(overview).getNextStartedActivity();
        assertEquals(SecondaryClassifyActivity.class.getName(), drill.getComponent().getClassName());
        assertEquals(1, drill.getIntExtra("pageType", 0));
        assertEquals("c2", drill.getStringExtra("drillId"));
    }

    @Test
    public void aFailedAnswerLeavesTheHomeEmpty() throws Exception {
        // A failure body with no data; starting with a null title must still give the default
        // navigation title.
        backend.answer(API, "{\"success\":false,\"code\":1,\"msg\":\"无权限\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatisticPageActivity.start(caller, null);
        StatisticPageActivity home = next(caller, StatisticPageActivity.class);
        View noData = home.findViewById(R.id.no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, noData.getVisibility());
        // The adapter is set but empty, not missing.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals("统计", ((TextView) home.findViewById(R.id.navigation_title_tv)).getText().toString());
    }
}
