/*
 * Checks SaleOrderActivity, which asks the data board once on start and fills the shop name, a KPI
 * RecyclerView, and a horizontal bar chart or a line chart from the answer. Each test serves one
 * canned body, launches the page through start(dateType), and waits with this class's own await
 * until a view shows answer data. It then inspects the views and the request parsed from its
 * "data" parameter. The dateType chosen at start decides the indicator keys: "0" sends the
 * employ_detail_* set, and "-1" sends the employ_detail_online_* set without any dateType field.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.os.Looper;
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

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** One KPI's page: the data board's answer fills the shop, time, KPI grid and charts. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderActivityTest {
    /**
     * BackendStandIn routes by this gateway method name, and both answer and last look requests up
     * by it.
     */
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

    /**
     * Polls done at most 500 times, idling the main looper before each 10 ms sleep so posted
     * callbacks run, which gives roughly five seconds. On timeout it returns silently, so the
     * assertions that follow are what report a failure. Exceptions thrown by done propagate to the
     * test.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Launches with kpi id "k1", a fixed title, the given dateType, the date that dateValue must
     * echo, and a null last argument. Unlike next, it does not check the intent's target class.
     */
    private SaleOrderActivity start(String dateType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SaleOrderActivity.start(caller, "k1", "销售订单量", dateType, "2026-12-01", null);
        return Robolectric.buildActivity(SaleOrderActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theAnswerFillsShopTimeAndKpis() throws Exception {
        // The two kpi_list entries give an item count of 2. A bar_list with no line_list means the
        // bar chart shows and the line chart stays gone.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"shopname\":\"一号店\",\"statisticsTime\":\"2026-12-01\","
                + "\"kpi_list\":[{\"keyname\":\"订单量\",\"keyvalue\":\"12\"},{\"keyname\":\"金额\",\"keyvalue\":\"300\"}],"
                + "\"bar_list\":[{\"title\":\"排行\",\"maxRate\":1,\"list\":[{\"keyname\":\"张三\",\"num\":\"5\",\"rate\":\"0.5\"}]}]}}");
        SaleOrderActivity activity = start("0");
        TextView shop = activity.findViewById(R.id.tv_shop_name);
        // The shop name is set from the answer, so it serves as the ready signal. The checks below
        // rely on the KPI list and charts being filled in that same pass.
        await(() -> "一号店".contentEquals(shop.getText()));

        assertEquals("一号店", shop.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hor_bar_chart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line_chart).getVisibility());
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("employ_detail_kpi,employ_detail_trend,employ_detail_rank", sent.getString("indicatorKey"));
        assertEquals("2026-12-01", sent.getString("dateValue"));
    }

    @Test
    public void aRealTimeFailureShowsNoData() throws Exception {
        // A failure body has no data field at all; the screen must still reach its no-data view.
        backend.answer(API, "{\"success\":false,\"code\":1,\"msg\":\"无数据\"}");
        SaleOrderActivity activity = start("-1");
        View noData = activity.findViewById(R.id.no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, noData.getVisibility());
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("employ_detail_online_kpi,employ_detail_online_trend,employ_detail_online_rank", sent.getString("indicatorKey"));
        // In real time the dateType key is left out entirely rather than sent as "-1".
        assertEquals(false, sent.has("dateType"));
    }

    @Test
    public void anAnswerWithoutKpisStillDrawsItsCharts() throws Exception {
        // There is no kpi_list here, so the RecyclerView never receives an adapter at all, not an
        // empty one, while the bars are still drawn.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"shopname\":\"一号店\",\"statisticsTime\":\"2026-12-01\","
                + "\"bar_list\":[{\"title\":\"排行\",\"maxRate\":1,\"list\":[{\"keyname\":\"张三\",\"num\":\"5\",\"rate\":\"0.5\"}]}]}}");
        SaleOrderActivity activity = start("0");
        TextView shop = activity.findViewById(R.id.tv_shop_name);
        await(() -> "一号店".contentEquals(shop.getText()));

        assertNull(((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.line_chart).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hor_bar_chart).getVisibility());
    }

    @Test
    public void aTrendLineWithoutPointsStillDrawsTheOthers() throws Exception {
        // The second line_list entry has no list key. The chart must skip it and still draw the
        // first series instead of failing the whole answer.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"shopname\":\"一号店\",\"statisticsTime\":\"2026-12-01\","
                + "\"line_list\":[{\"title\":\"本月\",\"list\":[{\"keyname\":\"1日\",\"keyvalue\":\"3\"}]},{\"title\":\"上月\"}]}}");
        SaleOrderActivity activity = start("0");
        TextView shop = activity.findViewById(R.id.tv_shop_name);
        await(() -> "一号店".contentEquals(shop.getText()));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_chart).getVisibility());
        // The answer has no bars; the bar chart is hidden only once the lines are drawn.
        assertEquals(View.GONE, activity.findViewById(R.id.hor_bar_chart).getVisibility());
    }
}
