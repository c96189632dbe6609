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
        DemandThroughTrainActivity.start(caller);
        DemandThroughTrainActivity activity = Robolectric.buildActivity(DemandThroughTrainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.demand_recycler_view);
        FragmentHost.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals("受理中", ((TextView) list.getChildAt(0).findViewById(R.id.state_view)).getText().toString());
        assertEquals("商品:    刹车片,博世,2", ((TextView) list.getChildAt(0).findViewById(R.id.content_view)).getText().toString());
        JSONObject sent = new JSONObject(backend.last("need/queryNeed").bodyText());
        assertEquals(-1, sent.getInt("status"));
        assertEquals(1, sent.getInt("pageNo"));
    }
}
