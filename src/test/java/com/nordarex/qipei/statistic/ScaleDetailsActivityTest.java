/*
 * Follows a drill from SecondaryClassifyActivity into ScaleDetailsActivity, with one canned body
 * serving both screens. The body's bar_info.bar_list_lvl2 fills the second-level list from BARS,
 * and its table_list fills the detail table. It reuses rows from SecondaryClassifyActivityTest,
 * next, sent, API and BARS from StatisticPageActivityTest, and await and layout from Looping.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import static com.nordarex.qipei.statistic.SecondaryClassifyActivityTest.rows;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.API;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.BARS;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.next;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.sent;
import static org.junit.Assert.assertEquals;

/** Detail tables: a second-level category of a KPI's share opens its third-level table. */
@RunWith(RobolectricTestRunner.class)
public class ScaleDetailsActivityTest {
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
    public void aCategoryRowOpensItsShareTable() throws Exception {
        // BARS gives two second-level rows, c1 and c2. The table_list holds one table whose only
        // row has no rate field.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
                + "\"bar_info\":{\"maxRate\":0.45,\"bar_list_lvl2\":" + BARS + "},"
                + "\"table_list\":[{\"title\":\"三级类目\",\"type\":\"data_overview_rate_cate_lvl3\",\"list\":[{\"keyid\":\"t1\",\"keyname\":\"全钢胎\",\"num\":\"50\"}]}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the overview's order tab opens a first-level category
        SecondaryClassifyActivity.start(caller, 1, "轮胎", "0", null, "c1", "0", null, "订单量", null);
        SecondaryClassifyActivity drill = next(caller, SecondaryClassifyActivity.class);
        ListView list = drill.findViewById(R.id.secondary_lv);
        // rows counts only the wrapped adapter's items, so header views do not count toward the 2.
        await(() -> rows(list) == 2);
        assertEquals("data_overview_kpi_cate_lvl2,data_overview_trend_cate_lvl2,data_overview_rate_cate_lvl2", sent(backend).getString("indicatorKey"));

        // Offsetting by the header count makes index +1 the second data row, which is c2 in BARS.
        // That is why drillId must be "c2".
        layout(list).getChildAt(list.getHeaderViewsCount() + 1).performClick();
        ScaleDetailsActivity details = next(drill, ScaleDetailsActivity.class);
        ListView tables = details.findViewById(R.id.scale_details_lv);
        // One table_list entry becomes one list item. The waited-for request is the detail
        // screen's, and it asks only for the lvl3 rate key.
        await(() -> tables.getAdapter().getCount() == 1);
        JSONObject sent = sent(backend);
        assertEquals("data_overview_rate_cate_lvl3", sent.getString("indicatorKey"));
        assertEquals("c2", sent.getString("drillId"));
        assertEquals("0", sent.getString("kpiId"));
        LinearLayout table = layout(tables).getChildAt(0).findViewById(R.id.item_scale_details_content);
        assertEquals("全钢胎", ((TextView) table.getChildAt(0).findViewById(R.id.item_scale_details_name)).getText().toString());
        // A row without a rate shows "--" instead of a number.
        assertEquals("--", ((TextView) table.getChildAt(0).findViewById(R.id.item_scale_details_rate)).getText().toString());
        // The count header shows the label given to SecondaryClassifyActivity.start, so that label
        // is carried through the drill into the detail screen.
        assertEquals("订单量", ((TextView) tables.getChildAt(0).findViewById(R.id.item_scale_details_text_count)).getText().toString());
    }
}
