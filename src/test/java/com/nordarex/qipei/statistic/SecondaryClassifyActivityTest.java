/*
 * Tests SecondaryClassifyActivity, reached either from the overview's unit-price tab or by
 * starting it directly. It also owns rows, the helper that other drill tests use to count list
 * data. The first test follows a click on a unit-price bar and checks the drill's request keys and
 * title. The second checks that an answer without bar data still closes the loading dialog and
 * leaves an empty list.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

import static com.nordarex.qipei.Looping.await;
import static com.nordarex.qipei.Looping.layout;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.API;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.BARS;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.next;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Category drill-down: the overview's unit-price tab opens a category's second-level unit prices. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryClassifyActivityTest {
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
     * The cast holds only while the ListView wraps its adapter, as it does once header views are
     * added, and a bare adapter would throw ClassCastException. Unwrapping counts data rows
     * without headers.
     */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void aUnitPriceBarOpensItsSecondLevelCategories() throws Exception {
        // bar_list fills the overview's unit-price chart, and bar_info.bar_list_lvl2 fills the
        // drill, both from the same two BARS categories.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
                + "\"kpi_list\":[{\"keyname\":\"客单价\",\"keyvalue\":\"250\"}],\"bar_list\":[{\"title\":\"品类客单价\",\"maxNum\":120,\"list\":" + BARS + "}],"
                + "\"bar_info\":{\"maxNum\":120,\"bar_list_lvl2\":" + BARS + "}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OverviewActivity.startPage(caller, 1);
        OverviewActivity overview = next(caller, OverviewActivity.class);
        ((ViewPager) overview.findViewById(R.id.overview_vp)).setCurrentItem(2);
        // This relies on the HorBarChart's second child being the RecyclerView that holds the
        // bars.
        RecyclerView bars = (RecyclerView) ((HorBarChart) overview.findViewById(R.id.unit_price_chart)).getChildAt(1);
        await(() -> bars.getAdapter().getItemCount() == 2);
        // 客单价不支持实时: the unit-price tab asks for yesterday
        assertEquals("0", sent(backend).getString("dateType"));

        // The first bar is BARS' c1, so the drill must send drillId "c1" and use its keyname as
        // the navigation title.
        layout(bars).getChildAt(0).performClick();
        SecondaryClassifyActivity drill = next(overview, SecondaryClassifyActivity.class);
        ListView list = drill.findViewById(R.id.secondary_lv);
        await(() -> rows(list) == 2);
        JSONObject sent = sent(backend);
        // The unit-price drill asks only for sum and rate keys, unlike the order drill's kpi,
        // trend and rate set in ScaleDetailsActivityTest.
        assertEquals("data_overview_sum_cate_samt_lvl2,data_overview_rate_cate_samt_lvl2", sent.getString("indicatorKey"));
        assertEquals("c1", sent.getString("drillId"));
        assertEquals("轮胎", ((android.widget.TextView) drill.findViewById(R.id.navigation_title_tv)).getText().toString());
    }

    @Test
    public void anOverviewWithoutBarsEndsItsLoadingWithNoRows() throws Exception {
        // The body has a kpi_list but no bar_info, which leaves the drill without second-level
        // rows.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
                + "\"kpi_list\":[{\"keyname\":\"订单量\",\"keyvalue\":\"12\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SecondaryClassifyActivity.start(caller, 1, "轮胎", "0", null, "c1", "0", null, "订单量", null);
        SecondaryClassifyActivity drill = next(caller, SecondaryClassifyActivity.class);
        // Requiring a recorded request first stops the wait from passing early, before any loading
        // dialog has appeared.
        await(() -> backend.last(API) != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // a crash while showing the answer leaves the loading dialog up
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The adapter still exists with zero rows; rows would throw if the list had no wrapped
        // adapter.
        assertEquals(0, rows((ListView) drill.findViewById(R.id.secondary_lv)));
    }
}
