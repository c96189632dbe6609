/*
 * Checks the task list that TaskActivity loads from the taskList gateway method. The test checks
 * how a task's status is shown and what intent a tapped row produces. TaskActivity is started the
 * way a menu would start it: through its static start method from a plain host activity. The test
 * then builds the activity from the intent that the host recorded. The BackendStandIn is started
 * after AppHost.install and stopped after each test.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.ShopSearchActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Work menu 1003 任务: the claimed tasks with their state; a task opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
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
    public void theTasksListAndOneOpensItsDetail() throws Exception {
        // The single task has status 2, which the test expects to be displayed as 审核驳回. Its id is
        // 11 and its taskId is 101, and both are expected later as intent extras.
        backend.answer("diqinGw.task.taskList", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"taskList\":"
                + "[{\"id\":\"11\",\"taskId\":\"101\",\"name\":\"门店陈列拍照\",\"endTime\":0,\"score\":10,\"status\":2}]}}");
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        TaskActivity.start(menu);
        // Building the activity from the recorded intent means any extras that start set are
        // present, just as in a real launch.
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        Looping.await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals("门店陈列拍照", rowText(list, R.id.tv_task_name));
        assertEquals("审核驳回", rowText(list, R.id.tv_task_status));
        // Clicks the first bound child of the RecyclerView. The id and taskId strings from the
        // reply are expected to pass through unchanged to TaskDetailActivity.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("id"));
        assertEquals("101", next.getStringExtra("taskId"));
    }
}
