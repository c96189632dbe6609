/*
 * Exercises the task-statistics screens against a backend built over the launch-data directory.
 * The first test goes from the list of people through the filter screen and the person picker back
 * to the list, then opens a detail. The second test opens the detail directly and hands it a
 * picker result. Results between activities are passed by hand: each started-for-result intent is
 * kept, and the child's result intent is returned through receiveResult, because Robolectric does
 * not run a real activity stack. Request contents are checked by parsing the body parameter as
 * JSON.
 */
package com.nordarex.qipei.diqin.taskstatistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.PersonalListActivity;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.TaskStatisticsPersonalFilterActivity;
import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.StatisticsDetailAvtivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Menu 200703 shows each salesperson's figures; a picked salesperson filters them; a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskStatisticsAvtivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // No test sets an answer for the people list or for the first test's detail request, so
        // what those screens show depends on what this backend serves for them.
        backend = new BackendStandIn(new File("launch-data")).start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // After stopping the backend, reuses the cleanup helper that the other visit-related tests
        // here also call.
        VisitClosedStoreActivityTest.forgetProcessState();
    }

    /**
     * Builds an activity from the given intent and takes it through create, start and resume.
     * Every screen in the flow is opened this way.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the adapter reports a row, then lays out the whole window so the child views
     * exist. Without that pass, getChildAt would return null.
     */
    private static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        Looping.await(() -> list.getAdapter().getItemCount() > 0);
        Looping.layout(activity.getWindow().getDecorView());
        return list;
    }

    @Test
    public void showsFiguresPerPersonAndFiltersByOne() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        TaskStatisticsAvtivity.start(menu, 1);
        TaskStatisticsAvtivity stats = open(TaskStatisticsAvtivity.class, shadowOf(menu).getNextStartedActivity());
        RecyclerView people = list(stats, R.id.apply_list_tv);
        assertEquals(2, people.getAdapter().getItemCount());
        // The row text shows the task count, the finished count and the rate. 6 of 7 is 85.714…,
        // shown with two decimals as 85.71%.
        assertEquals("任务数 7，已完成 6，完成率 85.71%",
                ((TextView) people.getChildAt(0).findViewById(R.id.tv_person_count)).getText().toString());

        Looping.tap(stats.findViewById(R.id.navigation_right_btn));
        // The filter is started for a result, and its intent is kept so the filter's result can
        // later be returned to this same request.
        ShadowActivity.IntentForResult filterStart = shadowOf(stats).getNextStartedActivityForResult();
        TaskStatisticsPersonalFilterActivity filter = open(TaskStatisticsPersonalFilterActivity.class, filterStart.intent);
        filter.findViewById(R.id.ly_select).performClick();
        ShadowActivity.IntentForResult pickStart = shadowOf(filter).getNextStartedActivityForResult();
        PersonalListActivity picker = open(PersonalListActivity.class, pickStart.intent);
        // Picks the person in row index 1. The filter then shows that person's name.
        list(picker, R.id.person_list).getChildAt(1).performClick();
        // Hands the picker's result to the filter with RESULT_OK, as the system would on return.
        shadowOf(filter).receiveResult(pickStart.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("赵敏", ((TextView) filter.findViewById(R.id.current_person)).getText().toString());
        // Finishing the filter sets its result intent, which is forwarded to the statistics screen
        // next.
        filter.findViewById(R.id.btn_finish).performClick();
        // Counted before the result is delivered, so the wait below passes only on a reload caused
        // by the filter.
        int loads = backend.requests("diqin_taskStatistics_person").size();
        shadowOf(stats).receiveResult(filterStart.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Looping.await(() -> backend.requests("diqin_taskStatistics_person").size() > loads);
        // The reload's body carries the picked person's userPin.
        assertEquals("zhao_min", new JSONObject(backend.last("diqin_taskStatistics_person").param("body")).getString("userPin"));

        // Row 0 of the list is tapped, and the detail request is checked for that row's userPin.
        people.getChildAt(0).performClick();
        StatisticsDetailAvtivity detail = open(StatisticsDetailAvtivity.class, shadowOf(stats).getNextStartedActivity());
        RecyclerView visits = list(detail, R.id.apply_list_tv);
        assertEquals("顺达汽配", ((TextView) visits.getChildAt(0).findViewById(R.id.tv_storename_value)).getText().toString());
        assertEquals("wang_li", new JSONObject(backend.last("diqin_taskStatistics_person_detail").param("body")).getString("userPin"));
    }

    @Test
    public void detailReloadsForAPickedPersonAfterAnEmptyAnswer() throws Exception {
        // No visits (totalPage 0, empty dataList) but three planned tasks, so the summary line
        // still fills in.
        backend.answer("diqin_taskStatistics_person_detail",
                "{\"code\":0,\"data\":{\"planCount\":3,\"finishedCount\":0,\"visitRecord\":{\"pageNum\":1,\"totalPage\":0,\"dataList\":[]}}}");
        // Opened straight from an intent carrying only a userPin extra, without going through the
        // list screen.
        StatisticsDetailAvtivity detail = open(StatisticsDetailAvtivity.class,
                new Intent(RuntimeEnvironment.application, StatisticsDetailAvtivity.class).putExtra("userPin", "wang_li"));
        TextView summary = detail.findViewById(R.id.tv_statistics_detail_summer);
        // Waiting on the summary text shows the first, empty answer was handled before the reload
        // is triggered.
        Looping.await(() -> summary.getText().toString().startsWith("任务数 3"));
        // Calls onActivityResult directly with request code 10002 and another userPin. The test
        // relies on the screen reacting to that code.
        detail.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("userPin", "zhao_min"));
        // A second detail request, after the first came back empty, shows the reload was not
        // skipped.
        Looping.await(() -> backend.requests("diqin_taskStatistics_person_detail").size() == 2);
        assertEquals("zhao_min", new JSONObject(backend.last("diqin_taskStatistics_person_detail").param("body")).getString("userPin"));
    }
}
