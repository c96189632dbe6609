/*
 * Checks TaskDetailActivity in two phases: it loads a task's detail and shows it, then it submits
 * feedback and finishes with RESULT_OK. The BackendStandIn holds replies for both the detail
 * method and the submit method before the activity starts. It records each request so the test can
 * inspect what was sent. The test waits on the content text before submitting, because the submit
 * call needs the detail id that only the loaded reply provides.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task's detail shows what the gateway says; the feedback goes back with the task's people id. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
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
     * Runs up to 500 rounds of draining the main looper and sleeping 10 ms. It exits quietly on
     * timeout, so the assertions after it decide the result.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheTaskAndSubmitsTheFeedback() throws Exception {
        // diqinTask supplies the displayed task fields. diqinTaskDetail supplies the executor name
        // Li and the id 11 that the submission must use.
        backend.answer("diqinGw.task.taskDetail", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,"
                + "\"surplusDay\":2,\"diqinTask\":{\"name\":\"Shelf check\",\"score\":5,\"approveScore\":3,"
                + "\"creater\":\"Wang\",\"content\":\"Photograph the shelf\"},\"diqinTaskDetail\":{\"id\":11,\"name\":\"Li\",\"status\":0}}}");
        // The msg of this reply, Submitted, is expected to appear as the latest toast after the
        // submit.
        backend.answer("diqinGw.task.submitTask", "{\"success\":true,\"code\":0,\"msg\":\"Submitted\"}");
        // The intent's id is 3 and its taskId is 7. Only taskId is checked in the detail request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("id", "3").putExtra("taskId", "7");
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.detail_task_content_tv);
        await(() -> content.getText().length() > 0);

        assertEquals("Photograph the shelf", content.getText().toString());
        assertEquals("Li", ((TextView) activity.findViewById(R.id.detail_task_executor_tv)).getText().toString());
        assertEquals("7", new JSONObject(backend.last("diqinGw.task.taskDetail").param("data")).getString("taskId"));

        ((EditText) activity.findViewById(R.id.detail_task_input_et)).setText("Done");
        // Clicking submit after typing Done should send the feedback and then finish the activity.
        // The wait below watches isFinishing for that reason.
        activity.findViewById(R.id.detail_task_submit_btn).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.last("diqinGw.task.submitTask").param("data"));
        // taskPeopleId is 11, taken from the reply's diqinTaskDetail.id and not from the intent's
        // id of 3. This shows that the submission depends on the loaded detail.
        assertEquals("11", sent.getString("taskPeopleId"));
        assertEquals("Done", sent.getString("feedbackContent"));
    }
}
