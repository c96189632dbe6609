/*
 * Drives the store-visit screen, built from a task parsed with Gson, through its four step rows:
 * arrival, visit summary, electronic check and departure. checkIn taps a row, waits for a new
 * check request and returns its visitType. Each step is therefore asserted by the type it sends
 * and by the screen it starts. The first test then sets a task answer marking both templates as
 * sent, pauses and resumes the activity so it reloads, and checks that the last row has become
 * departure. The second test checks that the arrival request keeps every decimal of the position.
 */
package com.nordarex.qipei.diqin.visittask;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.DeviceFix;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest;
import com.nordarex.qipei.diqin.visit.view.template.VisitElectricsSummaryActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitSummaryActivity;
import com.nordarex.qipei.diqin.visittask.bean.TaskInfoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A store visit from the task list runs arrival, the visit summary, the electronic check and departure. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanDetailNewActivityTest {
    private BackendStandIn backend;
    /**
     * The application context both starts the screen and records the intent that the test then
     * reads.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn(new File("launch-data")).start();
        app = RuntimeEnvironment.getApplication();
        DeviceFix.enable();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        VisitClosedStoreActivityTest.forgetProcessState();
    }

    @Test
    public void runsTheVisitStepsInOrder() throws Exception {
        // The task is for store 21, which the electronic check later receives as shopId.
        TaskInfoBean task = new Gson().fromJson("{\"taskId\":501,\"storeId\":21,\"creatorType\":2,\"startDate\":\"2020.01.01\","
                + "\"endDate\":\"2099.12.31\",\"intervalDay\":7,\"storeStatus\":1,\"visitShopType\":0}", TaskInfoBean.class);
        VisitPlanDetailNewActivity.start(app, task, 0);
        // The controller is kept so this same activity can be paused and resumed later.
        ActivityController<VisitPlanDetailNewActivity> controller = Robolectric.buildActivity(VisitPlanDetailNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        VisitPlanDetailNewActivity activity = controller.get();
        ListView steps = activity.findViewById(R.id.lv_task_state);
        // Four step rows are awaited before any tap.
        Looping.await(() -> steps.getAdapter().getCount() == 4);
        // the owner's phone went through the JNIEncrypt stand-in
        assertEquals("13800001234", ((TextView) activity.findViewById(R.id.tv_store_owner_telephone)).getText().toString());
        DeviceFix.give(39.9, 116.4);

        // Arrival sends visitType 1. The summary and electronic rows both send 2 and are told
        // apart by the screen each one starts.
        assertEquals(1, checkIn(activity, steps, 0));
        assertEquals(2, checkIn(activity, steps, 1));
        assertEquals(VisitSummaryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, checkIn(activity, steps, 2));
        Intent electronic = shadowOf(app).getNextStartedActivity();
        assertEquals(VisitElectricsSummaryActivity.class.getName(), electronic.getComponent().getClassName());
        assertEquals(21L, electronic.getLongExtra("shopId", 0));

        // both templates sent: back on the visit, departure is the last row
        backend.answer("diqin_visit_task", "{\"code\":0,\"msg\":\"\",\"data\":{\"visitRecordId\":9,\"visitState\":\"2\",\"templateList\":["
                + "{\"templateCode\":1,\"templateDesc\":\"拜访总结\",\"state\":1},{\"templateCode\":2,\"templateDesc\":\"电子核单\",\"state\":1}]}}");
        // Counted before the pause, so the wait passes only on the reload that resume triggers.
        int loads = backend.requests("diqin_visit_task").size();
        // Pausing and resuming makes the screen request the task again, picking up the answer
        // where both templates have state 1.
        controller.pause().resume();
        Looping.await(() -> backend.requests("diqin_visit_task").size() > loads);
        // The position is given again after the reload and before the departure check-in.
        DeviceFix.give(39.9, 116.4);
        // Once both templates are sent, row 2's tag changes to the view-summary text, and row 3
        // then reads as departure.
        Looping.await(() -> "查看拜访总结".equals(tag(activity, steps, 2)));
        assertEquals("我已离店", tag(activity, steps, 3));
        // Departure sends visitType 3 with visitRecordId 9 from the new answer.
        assertEquals(3, checkIn(activity, steps, 3));
        assertEquals(9, new JSONObject(backend.last("diqin_visit_sumy_check").param("body")).getInt("visitRecordId"));
    }

    /** The arrival sends the device's fix with all its decimals. */
    @Test
    public void sendsTheArrivalFixWithAllItsDecimals() throws Exception {
        TaskInfoBean task = new Gson().fromJson("{\"taskId\":501,\"storeId\":21,\"creatorType\":2,\"startDate\":\"2020.01.01\","
                + "\"endDate\":\"2099.12.31\",\"intervalDay\":7,\"storeStatus\":1,\"visitShopType\":0}", TaskInfoBean.class);
        VisitPlanDetailNewActivity.start(app, task, 0);
        VisitPlanDetailNewActivity activity = Robolectric.buildActivity(VisitPlanDetailNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView steps = activity.findViewById(R.id.lv_task_state);
        Looping.await(() -> steps.getAdapter().getCount() == 4);
        // Both coordinates have six decimals, and the checks below allow an error of only 1e-9, so
        // rounding to fewer decimals fails.
        DeviceFix.give(31.230416, 121.473701);

        assertEquals(1, checkIn(activity, steps, 0));
        JSONObject sent = new JSONObject(backend.last("diqin_visit_sumy_check").param("body"));
        assertEquals(31.230416, sent.getDouble("userLat"), 1e-9);
        assertEquals(121.473701, sent.getDouble("userLng"), 1e-9);
    }

    /**
     * Lays the window out first so the row views exist, then reads that row's tag text.
     */
    private static String tag(VisitPlanDetailNewActivity activity, ListView steps, int row) {
        Looping.layout(activity.getWindow().getDecorView());
        return ((TextView) steps.getChildAt(row).findViewById(R.id.tv_tag)).getText().toString();
    }

    /** Taps a step and gives back the visitType of the check-in it sent. */
    private int checkIn(VisitPlanDetailNewActivity activity, ListView steps, int row) throws Exception {
        // Counted before the tap, so the wait below needs a new check request.
        int sent = backend.requests("diqin_visit_sumy_check").size();
        Looping.layout(activity.getWindow().getDecorView());
        View step = steps.getChildAt(row).findViewById(R.id.rl_visit_report_item);
        Looping.tap(step);
        Looping.await(() -> backend.requests("diqin_visit_sumy_check").size() > sent);
        // After the request is seen, the main looper is idled 50 times with 10 ms sleeps (about
        // half a second). This lets the answer be handled and any screen start be recorded before
        // the caller reads them.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return new JSONObject(backend.last("diqin_visit_sumy_check").param("body")).getInt("visitType");
    }
}
