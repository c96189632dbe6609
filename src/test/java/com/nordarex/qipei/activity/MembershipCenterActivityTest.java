/*
 * Tests MembershipCenterActivity against backend answers for member levels, level rights, the
 * upgrade pop-up and the growth task list. All answers are registered before the activity is
 * built. Each test waits for the pager adapter or the task count, then forces a layout on a
 * RecyclerView so its rows exist to be read. One test follows a task's detail link into
 * TaskRulesActivity. Another runs the screen under Looping.crashesDuring to show that a level
 * answer without data neither crashes nor fills the pager.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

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

/** Membership centre: the member's level card is shown, a row per growth task, and a task opens the task rules at that task. */
@RunWith(RobolectricTestRunner.class)
public class MembershipCenterActivityTest {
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
     * Polls up to 500 times with a main-looper idle and a 10 ms sleep each round, about five
     * seconds. It returns without failing if the condition never holds.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A RecyclerView creates child views only during layout. Measuring exactly 1080 px wide and at
     * most 4000 px tall lets every row here be laid out and read with getChildAt.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Test
    public void levelCardAndTaskRules() throws Exception {
        // curr is 2 and the second level, V2, has status 2. So the pager is expected to sit on
        // index 1, with only that card showing its state label.
        backend.answer("ml/memberLevel", "{\"status\":200,\"data\":{\"curr\":2,\"list\":["
                + "{\"ename\":\"V1\",\"name\":\"青铜\",\"status\":1,\"ywc_frag\":3,\"total_frag\":3},"
                + "{\"ename\":\"V2\",\"name\":\"白银\",\"status\":2,\"ywc_frag\":1,\"total_frag\":4},"
                + "{\"ename\":\"V3\",\"name\":\"黄金\",\"status\":0,\"ywc_frag\":0,\"total_frag\":5}]}}");
        backend.answer("memberRight/level", "{\"status\":200,\"data\":[]}");
        backend.answer("memberRight/isPopUpdate", "{\"status\":200}");
        backend.answer("mt/taskList", "{\"status\":200,\"data\":["
                + "{\"title\":\"登录\",\"subtitle\":\"每日登录\",\"countVal\":\"5\",\"upgrades\":[{\"mval\":\"10\"},{\"mval\":\"30\"}]},"
                + "{\"title\":\"采购\",\"subtitle\":\"采购金额\",\"countVal\":\"900\",\"upgrades\":[{\"mval\":\"500\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembershipCenterActivity.class);
        MembershipCenterActivity activity = Robolectric.buildActivity(MembershipCenterActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RecyclerView tasks = activity.findViewById(R.id.growth_task_recycler_view);
        // Waits until both answers are applied: the pager has an adapter and the task list holds
        // both tasks.
        await(() -> pager.getAdapter() != null && tasks.getAdapter().getItemCount() == 2);
        layout(tasks);

        assertEquals(1, pager.getCurrentItem());
        StringBuilder cards = new StringBuilder();
        // Only cards with a visible state view add text, so a single matching string means exactly
        // one card, V2, is marked current.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView state = pager.getChildAt(i).findViewById(R.id.state_view);
            if (state.getVisibility() == View.VISIBLE) {
                cards.append(((TextView) pager.getChildAt(i).findViewById(R.id.levle_view)).getText()).append(' ').append(state.getText());
            }
        }
        assertEquals("V2  白银 当前状态", cards.toString());
        assertEquals(2, tasks.getChildCount());
        TextView see = tasks.getChildAt(0).findViewById(R.id.see_view);
        assertEquals("查看详情", see.getText().toString());

        // The first task's detail link opens TaskRulesActivity. Its first row lists that task's
        // upgrade mval values numbered from 1, here 10 and 30.
        see.performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskRulesActivity.class.getName(), rules.getComponent().getClassName());
        TaskRulesActivity page = Robolectric.buildActivity(TaskRulesActivity.class, rules).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle_view);
        layout(list);
        assertEquals("1: 10  2: 30", ((TextView) list.getChildAt(0).findViewById(R.id.content_view)).getText().toString());
    }

    @Test
    public void aLevelAnswerWithoutDataLeavesTheCardsEmpty() throws Exception {
        backend.answer("ml/memberLevel", "{\"status\":200}");
        backend.answer("memberRight/level", "{\"status\":200,\"data\":[]}");
        backend.answer("memberRight/isPopUpdate", "{\"status\":200}");
        backend.answer("mt/taskList", "{\"status\":200,\"data\":[]}");
        // Runs the block and returns what it caught, and the final assertion expects that list to
        // print as [].
        java.util.List<Throwable> crashes = Looping.crashesDuring(caught -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembershipCenterActivity.class);
            MembershipCenterActivity activity = Robolectric.buildActivity(MembershipCenterActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewPager);
            await(() -> pager.getAdapter() != null);
            shadowOf(Looper.getMainLooper()).idle();

            // A level answer with no data leaves the pager with an adapter holding zero cards.
            assertEquals(0, pager.getAdapter().getCount());
        });
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void aFifthGrowthTaskShowsItsPlainTitle() throws Exception {
        backend.answer("ml/memberLevel", "{\"status\":200,\"data\":{\"curr\":1,\"list\":[{\"ename\":\"V1\",\"name\":\"青铜\",\"status\":2}]}}");
        backend.answer("memberRight/level", "{\"status\":200,\"data\":[]}");
        backend.answer("memberRight/isPopUpdate", "{\"status\":200}");
        // Builds five tasks, with a comma before each one except the first; each has a count of 1
        // and one upgrade at 3.
        StringBuilder five = new StringBuilder("{\"status\":200,\"data\":[");
        for (String title : new String[] {"登录", "采购", "品牌", "分类", "浏览"}) {
            five.append(title.equals("登录") ? "" : ",").append("{\"title\":\"").append(title).append("\",\"countVal\":\"1\",\"upgrades\":[{\"mval\":\"3\"}]}");
        }
        backend.answer("mt/taskList", five.append("]}").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembershipCenterActivity.class);
        MembershipCenterActivity activity = Robolectric.buildActivity(MembershipCenterActivity.class, intent).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.growth_task_recycler_view);
        await(() -> tasks.getAdapter().getItemCount() == 5);
        layout(tasks);

        assertEquals(5, tasks.getChildCount());
        // The fifth row, at index 4, still shows its own title from the answer.
        assertEquals("浏览", ((TextView) tasks.getChildAt(4).findViewById(R.id.title_view)).getText().toString());
    }
}
