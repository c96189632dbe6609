/*
 * Tests the visit-task list screen. setUp opens it from a plain menu activity and waits until its
 * list has rows, so every test starts from a loaded list held in tasks and taskList. The tests
 * cover the status filter popup, a load-more that fails, assigning picked stores to a person
 * through the shop screen and the person picker, opening a task's visit records, and recreating
 * the screen. Results between screens are handed over by hand with receiveResult. tearDown stops
 * the backend, empties both shop lists of the MapShopParam singleton and runs the shared
 * process-state cleanup.
 */
package com.nordarex.qipei.diqin.visittask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.PersonalListActivity;
import com.nordarex.qipei.diqin.visit.entity.MapShopParam;
import com.nordarex.qipei.diqin.visit.view.VisitShopActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 200705 lists the visit tasks, filters them, assigns picked stores to a salesperson and shows a task's visits. */
@RunWith(RobolectricTestRunner.class)
public class VisitTaskActivityTest {
    private BackendStandIn backend;
    /**
     * Opened and loaded in setUp. Each test begins from this screen and its task list.
     */
    private VisitTaskActivity tasks;
    private RecyclerView taskList;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn(new File("launch-data")).start();
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        VisitTaskActivity.start(menu, 1);
        tasks = open(VisitTaskActivity.class, shadowOf(menu).getNextStartedActivity());
        taskList = list(tasks, R.id.my_task_list);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        MapShopParam.getInstance().clearSelectShops();
        MapShopParam.getInstance().clearCheckShops();
        VisitClosedStoreActivityTest.forgetProcessState();
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <V extends ViewGroup> V list(Activity activity, int id) throws Exception {
        V list = activity.findViewById(id);
        // The layout call sits in the condition so it runs on every poll; its result is only
        // checked for null. Waiting for one child lets tests call getChildAt(0) at once.
        Looping.await(() -> Looping.layout(activity.getWindow().getDecorView()) != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void filtersByStatus() throws Exception {
        assertEquals(2, taskList.getAdapter().getItemCount());
        // Counted before the filter opens, so the wait passes only on the filtered reload.
        int loads = backend.requests("diqin_task_list").size();
        tasks.findViewById(R.id.task_area).performClick();
        // The options live in a PopupWindow, which is found through the application's shadow
        // because it is not a view of the activity.
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the options drop down under the filter bar and end at the screen's bottom
        View bar = tasks.findViewById(R.id.task_area);
        // at[1] is the on-screen top edge of the filter bar.
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        Rect screen = new Rect();
        bar.getWindowVisibleDisplayFrame(screen);
        // The popup starts at the bar's bottom (top plus height) and fills down to the visible
        // frame's bottom. For example, a bar at 200 that is 100 high, on a frame ending at 1920,
        // needs a popup 1620 high.
        assertEquals(screen.bottom, at[1] + bar.getHeight() + options.getHeight());
        // withText searches the popup's content view for the option with that text.
        withText(options.getContentView(), "已完成").performClick();
        Looping.await(() -> backend.requests("diqin_task_list").size() > loads);

        assertEquals("已完成", ((TextView) tasks.findViewById(R.id.task_value)).getText().toString());
        // The completed option sends status 1.
        assertEquals(1, new JSONObject(backend.last("diqin_task_list").param("body")).getInt("status"));
        // Picking an option also closes the popup.
        assertTrue(!options.isShowing());
    }

    @Test
    public void aFailedLoadMoreKeepsTheShownTasks() throws Exception {
        // Reads launch-data's task-list file and changes totalPage from 1 to 2, so the first page
        // reports that a second one exists.
        String firstOfTwo = new String(java.nio.file.Files.readAllBytes(new File("launch-data/diqin_task_list.json").toPath()), "UTF-8").replace("\"totalPage\":1", "\"totalPage\":2");
        // Page 1 gets that two-page answer, and any other page gets a 500 with an empty body.
        backend.handle("diqin_task_list", r -> {
            try {
                return new JSONObject(r.param("body")).getInt("page") == 1 ? BackendStandIn.Response.json(firstOfTwo) : new BackendStandIn.Response(500, "text/plain", new byte[0]);
            } catch (org.json.JSONException e) {
                // Wrapped because the lambda cannot throw the checked JSONException, so a body
                // that is not JSON fails with an unchecked exception.
                throw new IllegalStateException(e);
            }
        });
        // The pull-to-refresh view gets hand-made touch events. While pulled, the list moves by
        // translationY.
        View refresh = tasks.findViewById(R.id.lv_visit_task_twink);
        int loads = backend.requests("diqin_task_list").size();
        // A drag down from y 10 to 410 pulls to refresh, which asks for page 1 again.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
        // Waits for exactly one new request, the list back at translation 0, and two rows.
        Looping.await(() -> backend.requests("diqin_task_list").size() == loads + 1 && taskList.getTranslationY() == 0 && taskList.getAdapter().getItemCount() == 2);
        // The statistic line after the refresh is saved for comparison after the failed load.
        String statistic = ((TextView) tasks.findViewById(R.id.task_statistic_line)).getText().toString();
        // The reverse drag, from 410 up to 10, pulls up to load more. That asks for page 2, which
        // gets the 500.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
        Looping.await(() -> backend.requests("diqin_task_list").size() == loads + 2 && taskList.getTranslationY() == 0);

        assertEquals(2, new JSONObject(backend.last("diqin_task_list").param("body")).getInt("page"));
        assertEquals("the shown tasks stay", 2, taskList.getAdapter().getItemCount());
        // The statistic line keeps its text as well.
        assertEquals(statistic, ((TextView) tasks.findViewById(R.id.task_statistic_line)).getText().toString());
    }

    @Test
    public void assignsPickedStoresToASalesperson() throws Exception {
        // The assign button starts the shop screen for a result.
        tasks.findViewById(R.id.task_assign).performClick();
        ShadowActivity.IntentForResult pickStores = shadowOf(tasks).getNextStartedActivityForResult();
        VisitShopActivity shops = open(VisitShopActivity.class, pickStores.intent);
        RecyclerView shopList = list(shops, R.id.rv_shop_list);
        shopList.getChildAt(0).performClick();
        // Rows 0 and 2 are picked, and they are sent as storeIds 21 and 23 in that order.
        shopList.getChildAt(2).performClick();
        assertEquals("已选 2 家门店", ((TextView) shops.findViewById(R.id.tv_selected_count)).getText().toString());
        shops.findViewById(R.id.btn_shop_confirm).performClick();
        // Confirming on the shop screen opens the person picker for a result instead of finishing.
        ShadowActivity.IntentForResult pickPerson = shadowOf(shops).getNextStartedActivityForResult();
        PersonalListActivity people = open(PersonalListActivity.class, pickPerson.intent);
        list(people, R.id.person_list).getChildAt(0).performClick();
        // The person's result goes to the shop screen, which then sends the assignment and
        // finishes.
        shadowOf(shops).receiveResult(pickPerson.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        Looping.await(shops::isFinishing);

        assertEquals("任务分配成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(shops).getResultCode());
        JSONObject sent = new JSONObject(backend.last("diqin_task_assign").param("body"));
        assertEquals("[21,23]", sent.getJSONArray("storeIds").toString());
        assertEquals("wang_li", sent.getString("visitor"));
        assertEquals("王力", sent.getString("visitorNameZh"));
        // The shop list in this flow was requested with type 1.
        assertEquals(1, new JSONObject(backend.last("diqin_task_assign_shops").param("body")).getInt("type"));
    }

    @Test
    public void opensATasksVisitRecord() throws Exception {
        // The visit-history button on the first task row opens that task's records, and the
        // request names task 501.
        taskList.getChildAt(0).findViewById(R.id.btn_visit_history).performClick();
        VisitTaskRecordActivity records = open(VisitTaskRecordActivity.class, shadowOf(tasks).getNextStartedActivity());
        ListView visits = list(records, R.id.lv_visit_record);
        assertEquals("到店 09:00:00，离店 09:40:00", ((TextView) visits.getChildAt(0).findViewById(R.id.tv_record_time)).getText().toString());
        assertEquals(501, new JSONObject(backend.last("diqin_task_visit_history").param("body")).getInt("taskId"));

        // performItemClick on the shadow fires the list's item click for position 0.
        shadowOf(visits).performItemClick(0);
        Intent visit = shadowOf(records).getNextStartedActivity();
        assertEquals(VisitPlanDetailNewActivity.class.getName(), visit.getComponent().getClassName());
        // The started visit gets record id 7001 and goVisitType 3.
        assertEquals(7001L, visit.getLongExtra("visitRecordId", 0));
        assertEquals(3, visit.getIntExtra("goVisitType", 0));
    }

    @Test
    public void aRecreatedScreenKeepsOneTaskList() throws Exception {
        // A second controller is built from the same intent, so recreate runs a full teardown and
        // rebuild on it.
        ActivityController<VisitTaskActivity> screen = Robolectric.buildActivity(VisitTaskActivity.class, tasks.getIntent()).setup();
        screen.recreate();
        list(screen.get(), R.id.my_task_list);

        // After recreate exactly one MyTasksFragment must be present. A second one would mean the
        // list fragment was added again on top of the restored one.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyTasksFragment).count());
    }

    /**
     * Depth-first search from root for the first TextView whose characters equal text, returning
     * null if none matches. contentEquals compares against the CharSequence, so styled text still
     * matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The ViewGroup check sits in the loop condition, so a root that is not a group ends the
        // loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
