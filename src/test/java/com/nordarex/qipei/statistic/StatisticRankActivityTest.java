/*
 * Drives the store and brand rankings activity under Robolectric against a local BackendStandIn,
 * which is started fresh for each test and stopped afterwards. One answer is registered for the
 * shared statistics API before launch, so every ranking request gets that same JSON. start() opens
 * the activity from a throwaway caller and returns its pager: child 0 is the store ranking page
 * and child 1 is the brand ranking page. The assertions read the JSON posted in each request's
 * "data" parameter through the helpers imported from StatisticPageActivityTest.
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
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.API;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.next;
import static com.nordarex.qipei.statistic.StatisticPageActivityTest.sent;
import static org.junit.Assert.assertEquals;

/** Store and brand sales rankings: rows by the chosen sort, and the no-data page when there are none. */
@RunWith(RobolectricTestRunner.class)
public class StatisticRankActivityTest {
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
     * Returns the pager of the StatisticRankActivity that next() yields for the caller's launch. A
     * test must register its answers before calling this, because the pages request data as soon
     * as they are created.
     */
    private ViewPager start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StatisticRankActivity.start(caller);
        return next(caller, StatisticRankActivity.class).findViewById(R.id.statistic_vp);
    }

    @Test
    public void shopRankingShowsRowsAndResortsByQuantity() throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"statisticsTime\":\"2026-12-01\","
                + "\"index_list\":[{\"shopname\":\"一号店\",\"rankindex\":\"1\",\"saleamt\":\"300\",\"saleskuqtty\":\"5\",\"saleordnum\":\"2\"}]}}");
        // The store ranking is the pager's first child, so it must already be attached when this
        // line runs.
        View shops = start().getChildAt(0);
        RecyclerView list = shops.findViewById(R.id.recycleview);
        // Waiting for exactly two API requests as well as one row means the initial loading has
        // settled, so later lookups by index in requests(API) do not race new requests.
        await(() -> list.getAdapter().getItemCount() == 1 && backend.requests(API).size() == 2);
        assertEquals("统计时间：2026-12-01", ((TextView) shops.findViewById(R.id.tv_statistic_time)).getText().toString());
        // Request 0 is identified as the store ranking by its indicatorKey, and it is the one that
        // carries the starting date type.
        assertEquals("shop_sale_rank", new JSONObject(backend.requests(API).get(0).param("data")).getString("indicatorKey"));
        // the ranking starts on yesterday
        assertEquals("0", new JSONObject(backend.requests(API).get(0).param("data")).getString("dateType"));

        // Choosing the money sort must send the query again with sortField "2", and the paging
        // must restart at page "1".
        shops.findViewById(R.id.rbt_rank_money).performClick();
        // The wait polls the latest sent data until the re-sorted request arrives. Reading it any
        // earlier would still return the first query.
        await(() -> sent(backend).getString("sortField").equals("2"));
        JSONObject sent = sent(backend);
        assertEquals("2", sent.getString("sortField"));
        assertEquals("1", sent.getString("page"));
        assertEquals("shop_sale_rank", sent.getString("indicatorKey"));
    }

    @Test
    public void anEmptyBrandRankingShowsNoData() throws Exception {
        // An empty index_list is the case that has to switch the page to its no-data view.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"index_list\":[]}}");
        View brands = start().getChildAt(1);
        // The refresh container going to GONE is the signal that the empty answer has been
        // handled.
        await(() -> brands.findViewById(R.id.refresh).getVisibility() == View.GONE);

        assertEquals(View.GONE, brands.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.VISIBLE, brands.findViewById(R.id.no_data).getVisibility());
    }
}
