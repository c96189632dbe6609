/*
 * Opens the electronic-summary view screen from the application context and checks the texts it
 * fills in from the summary answer. The first test also checks what the summary request sends. The
 * second supplies an answer holding only the doorway and booth texts plus start and end times.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A sent electronic summary opened from the visit shows its sections, problems and visit time. */
@RunWith(RobolectricTestRunner.class)
public class VisitElecSumyExamineActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn(new File("launch-data")).start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheSentSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application rather than an activity, so the intent is read from the
        // application's shadow. The value 5 comes back in the request as visitRecordId.
        VisitElecSumyExamineActivity.start(app, 8L, 21L, 5L, 1);
        VisitElecSumyExamineActivity activity = Robolectric.buildActivity(VisitElecSumyExamineActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView doorway = activity.findViewById(R.id.tv_problem_describe_1);
        // The doorway text is set only after the answer is handled, so a non-empty length means
        // the answer has arrived.
        Looping.await(() -> doorway.length() > 0);

        assertEquals("门头灯箱完好", doorway.getText().toString());
        assertEquals("周边新开一家轮胎店", ((TextView) activity.findViewById(R.id.tv_problem_describe_4)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.lv_shop_problem_recycler)).getAdapter().getItemCount());
        assertEquals("40分0秒", ((TextView) activity.findViewById(R.id.tv_visit_period)).getText().toString());
        JSONObject sent = new JSONObject(backend.last("diqin_visit_sumy_view").param("body"));
        // visitSummaryType is 2 even though none of the start arguments (8, 21, 5, 1) is 2, so the
        // screen sets this value itself.
        assertEquals(2, sent.getInt("visitSummaryType"));
        assertEquals(5, sent.getInt("visitRecordId"));
    }

    @Test
    public void showsTheVisitTimeOfASummaryWithDoorwayAndBoothOnly() throws Exception {
        // This answer has no problem fields: only doorway, booth and the two times.
        backend.answer("diqin_visit_sumy_view", "{\"code\":0,\"msg\":\"\",\"data\":{\"doorwayDesc\":\"门头灯箱完好\","
                + "\"boothDesc\":\"展台位于进门右侧\",\"startTime\":\"09:00:00\",\"endTime\":\"09:40:00\"}}");
        Application app = RuntimeEnvironment.getApplication();
        VisitElecSumyExamineActivity.start(app, 8L, 21L, 5L, 1);
        VisitElecSumyExamineActivity activity = Robolectric.buildActivity(VisitElecSumyExamineActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView doorway = activity.findViewById(R.id.tv_problem_describe_1);
        Looping.await(() -> doorway.length() > 0);

        // The arrival time is shown as sent. From 09:00:00 to 09:40:00 is 40 minutes and 0
        // seconds, which gives the period text.
        assertEquals("09:00:00", ((TextView) activity.findViewById(R.id.tv_array_store)).getText().toString());
        assertEquals("40分0秒", ((TextView) activity.findViewById(R.id.tv_visit_period)).getText().toString());
    }
}
