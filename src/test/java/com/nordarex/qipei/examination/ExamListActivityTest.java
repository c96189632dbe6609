/*
 * Drives the exam list from launch to a retake. BackendStandIn serves one exam on
 * diqinGw.exam.list. The list activity is built from the intent that ExamListActivity.start fired,
 * so it sees the same extras a real launch would. The test waits for one adapter row, checks the
 * retake label and the recorded request, then follows the retake choice into
 * ExaminationNewActivity.
 */
package com.nordarex.qipei.examination;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The exam list: an exam already taken offers a retake or its result. */
@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {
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
    public void aRetakeIsOfferedAndStartsTheExam() throws Exception {
        // The exam has been taken (examState 1), allows a resit (hasResit 1) and has resitMax 3.
        // The label asserted below shows this as 1 of 3.
        backend.answer("diqinGw.exam.list", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"examListPage\":{\"examList\":["
                + "{\"id\":9,\"name\":\"配件知识\",\"totalScore\":100,\"passScore\":60,\"examTime\":30,\"examState\":1,\"hasResit\":1,\"resitMax\":3}]}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExamListActivity.start(caller);
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        FragmentHost.await(() -> list.findViewById(R.id.recycleview) != null
                && ((RecyclerView) list.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // Under Robolectric the RecyclerView creates no child views until it is measured and laid
        // out, so without these two calls getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        Button exam = rows.getChildAt(0).findViewById(R.id.btn_exam);
        assertEquals("再考一次(1/3)", exam.getText().toString());
        // The list request carries a JSON "data" parameter, and its status field is "0".
        assertEquals("0", new JSONObject(backend.last("diqinGw.exam.list").param("data")).getString("status"));
        exam.performClick();
        // Tapping the button on a taken exam opens a choice dialog rather than starting an exam
        // directly. The retry entry is what launches the new exam.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.dialogExamRetry).performClick();

        assertEquals(ExaminationNewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
