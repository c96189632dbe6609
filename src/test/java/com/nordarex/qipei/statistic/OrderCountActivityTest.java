/*
 * Drives OrderCountActivity through two entry points and checks both what it shows and the body of
 * the request it sends to the data board. Each test registers ANSWER with BackendStandIn and
 * starts a bare caller activity. StatisticPageActivityTest.next then builds whichever screen the
 * caller launched, and await polls until views reflect the answer. sent(backend) parses only the
 * most recent request, so each check of the request body is placed after a wait that proves the
 * screen under test has already asked. setUp installs AppHost before starting the backend, and
 * tearDown stops it, so every test begins with no requests recorded.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.widget.OrderCard;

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
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sales statistics by type: a goods-data card opens its KPI; a brand's page has quantity, amount and returns tabs. */
@RunWith(RobolectricTestRunner.class)
public class OrderCountActivityTest {
    /**
     * Every request in this class gets this body. Its two kpi_list entries are what the KPI grid
     * count of 2 waits for, and its single index_list entry is what the goods-data layout's single
     * card waits for.
     */
    private static final String ANSWER = "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
            + "\"kpi_list\":[{\"keyname\":\"销售额\",\"keyvalue\":\"32000\"},{\"keyname\":\"订单量\",\"keyvalue\":\"128\"}],"
            + "\"index_list\":[{\"type\":\"good_index_amt\",\"title\":\"销售额\",\"list\":[{\"keyname\":\"销售额\",\"keyvalue\":\"2.6万\"}]}]}}";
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
    public void aGoodsDataCardOpensItsSales() throws Exception {
        // The overview and the order-count screen both read this same body, so both waits below
        // are met by one answer.
        backend.answer(API, ANSWER);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OverviewActivity.startPage(caller, 2);
        OverviewActivity goods = next(caller, OverviewActivity.class);
        LinearLayout cards = goods.findViewById(R.id.goods_data_index_layout);
        // Waiting for the card first ensures the last recorded request belongs to the overview
        // page, which was started with page type 2.
        await(() -> cards.getChildCount() == 1);
        assertEquals("online_good_kpi,online_good_index", sent(backend).getString("indicatorKey"));

        ((OrderCard) cards.getChildAt(0)).performClick();
        // The card click launches OrderCountActivity, and next fails right away if the intent
        // targets any other class.
        OrderCountActivity counts = next(goods, OrderCountActivity.class);
        GridView kpis = counts.findViewById(R.id.kpi_chart_gv);
        // Once the grid holds both kpi_list entries, the last request is the count screen's own
        // request rather than the overview's. The page type 2 passed to startPage comes back here
        // as type "2".
        await(() -> kpis.getAdapter().getCount() == 2);
        JSONObject sent = sent(backend);
        assertEquals("online_order_count_kpi,online_order_count_trend,online_order_count_rate", sent.getString("indicatorKey"));
        assertEquals("1", sent.getString("kpiId"));
        assertEquals("0", sent.getString("wjSoType"));
        assertEquals("2", sent.getString("type"));
    }

    @Test
    public void aPastBrandHasAReturnsTabAndSendsItsDate() throws Exception {
        backend.answer(API, ANSWER);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as the detail table's brand row opens it (level 4, brand b1 under category c2)
        OrderCountActivity.startWithDrillDescripter(caller, "博世", 4, "0", "1", "b1", "c2", CalendarUtils.getYesterday());
        // The level, ids and date passed above all travel in the intent, and the assertions below
        // read them back out of the request body.
        OrderCountActivity counts = next(caller, OrderCountActivity.class);
        ViewPager pager = counts.findViewById(R.id.order_count_vp_container);
        // This test waits on the request count rather than on a view, because the pager's tabs
        // exist without any data. Exactly one request also means sent reads this screen's body.
        await(() -> backend.requests(API).size() == 1);

        // Three tabs means the returns tab was added: quantity, amount, and at index 2 the returns
        // amount.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("退货金额", pager.getAdapter().getPageTitle(2).toString());
        JSONObject sent = sent(backend);
        assertEquals("order_count_kpi,order_count_trend,order_count_rate", sent.getString("indicatorKey"));
        assertEquals("3", sent.getString("kpiId"));
        assertEquals("b1", sent.getString("drillId"));
        assertEquals("c2", sent.getString("secondCategoryId"));
        // The past date passed in is formatted by CalendarUtils.formatDescripter into dateValue.
        // The dateType must not be the real-time marker "-1" that SaleOrderActivityTest uses for
        // live data.
        assertEquals(CalendarUtils.formatDescripter(CalendarUtils.getYesterday()), sent.getString("dateValue"));
        assertFalse(sent.getString("dateType").equals("-1"));
    }
}
