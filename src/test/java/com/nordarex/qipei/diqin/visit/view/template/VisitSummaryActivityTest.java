package com.nordarex.qipei.diqin.visit.view.template;

import android.os.Looper;
import android.widget.GridView;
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
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A submitted visit summary opened read-only: the record's notes, its web photos and the visit times. */
@RunWith(RobolectricTestRunner.class)
public class VisitSummaryActivityTest {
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

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheSubmittedRecord() throws Exception {
        backend.answer("diqin_visit_sumy_view", "{\"code\":0,\"msg\":\"\",\"data\":{\"imgDesc\":\"Front door\","
                + "\"problemDesc\":\"Shelf empty\",\"imgList\":[\"http://img.test/a.png\",\"/sdcard/b.png\"],"
                + "\"startTime\":\"2026-03-01 09:00:00\",\"endTime\":\"2026-03-01 09:30:00\"}}");
        VisitSummaryActivity.start(RuntimeEnvironment.getApplication(), 8L, 21L, false, 5L, 1, 0, false, false, 0);
        VisitSummaryActivity activity = Robolectric.buildActivity(VisitSummaryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView notes = activity.findViewById(R.id.tv_problem_describe_1);
        await(() -> "Front door".contentEquals(notes.getText()));

        assertEquals("Front door", notes.getText().toString());
        assertEquals("Shelf empty", ((TextView) activity.findViewById(R.id.tv_problem_describe_2)).getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_photo_feedback_1)).getAdapter().getCount());
        assertEquals("2026-03-01 09:30:00", ((TextView) activity.findViewById(R.id.tv_check_out)).getText().toString());
        JSONObject sent = new JSONObject(backend.last("diqin_visit_sumy_view").param("body"));
        assertEquals(5, sent.getInt("visitRecordId"));
        assertEquals(21, sent.getInt("storeId"));
    }
}
