/*
 * Checks the demand-tracking list and its detail screen against a backend with a canned queryNeed
 * answer. The list is opened either through DemandThroughTrainActivity.start or directly. Its rows
 * are laid out by hand, then the first row's state and content text and the request body are
 * checked. Starting an activity only records an intent here, so each next screen is built from
 * getNextStartedActivity on the screen that started it.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.FragmentHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tracking product demands: the shop's demands of every status, each with its state. */
@RunWith(RobolectricTestRunner.class)
public class DemandThroughTrainActivityTest {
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
    public void listsTheDemandsWithTheirState() throws Exception {
        backend.answer("need/queryNeed", "{\"status\":200,\"data\":{\"data\":[{\"status\":1,\"code\":\"N1\",\"productName\":\"刹车片\","
                + "\"brand\":\"博世\",\"num\":\"2\",\"createTime\":\"2026-12-01\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on caller; the next line builds the activity from that
        // intent.
        DemandThroughTrainActivity.start(caller);
        DemandThroughTrainActivity activity = Robolectric.buildActivity(DemandThroughTrainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.demand_recycler_view);
        // Waits on the adapter's item count rather than on child views, because the list has not
        // been laid out yet.
        FragmentHost.await(() -> list.getAdapter().getItemCount() == 1);
        // Unspecified measure and a manual layout make the rows real children, so getChildAt can
        // find them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // Status 1 shows as 受理中. The content text joins productName, brand and num with commas
        // after the 商品: label.
        assertEquals("受理中", ((TextView) list.getChildAt(0).findViewById(R.id.state_view)).getText().toString());
        assertEquals("商品:    刹车片,博世,2", ((TextView) list.getChildAt(0).findViewById(R.id.content_view)).getText().toString());
        JSONObject sent = new JSONObject(backend.last("need/queryNeed").bodyText());
        // The query asks for status -1 on page 1.
        assertEquals(-1, sent.getInt("status"));
        assertEquals(1, sent.getInt("pageNo"));
    }

    @Test
    public void aTappedDemandOpensItsDetailWithItsPictures() throws Exception {
        backend.answer("need/queryNeed", "{\"status\":200,\"data\":{\"data\":[{\"status\":2,\"code\":\"N2\",\"productName\":\"机油\","
                + "\"model\":\"5W-30\",\"remarks\":\"急用\",\"pics\":\"/sdcard/a.jpg,/sdcard/b.jpg\"}]}}");
        // No intent is needed for the list to load its rows.
        DemandThroughTrainActivity list = Robolectric.buildActivity(DemandThroughTrainActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.demand_recycler_view);
        FragmentHost.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The click records an intent for the detail screen, which the next line turns into an
        // activity.
        rows.getChildAt(0).performClick();

        DemandListDetailActivity detail = Robolectric.buildActivity(DemandListDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView details = detail.findViewById(R.id.demand_detail_recycler_view);
        details.measure(0, 0);
        // 4000 px tall is enough for all 13 items to become children, so getChildAt reaches index
        // 12.
        details.layout(0, 0, 1000, 4000);
        // 十项内容, 图片标题, 两张图片
        assertEquals(13, details.getAdapter().getItemCount());
        // Child 3 holds the model. Child 7 holds the state, and status 2 shows as 已完成.
        assertEquals("5W-30", ((TextView) details.getChildAt(3).findViewById(R.id.content_view)).getText().toString());
        assertEquals("已完成", ((TextView) details.getChildAt(7).findViewById(R.id.content_view)).getText().toString());
        // The last child is an image row, for the second path in pics.
        assertEquals(R.id.image_view, details.getChildAt(12).getId());
    }
}
