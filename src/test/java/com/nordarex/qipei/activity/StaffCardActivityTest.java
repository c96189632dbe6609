/*
 * Tests StaffCardActivity, launched through its static launch helper, with store-list and plan
 * replies registered under the is/ request keys. await polls the main looper until the replies are
 * shown, and layout forces the RecyclerViews to create their rows so they can be counted. The
 * tests cover listing stores and the day's plan, adding a store through the plan dialog, a plan
 * reply without shops emptying the plan rows, and a real touch on the plan tab selecting it. click
 * walks a dialog's view tree to press the button with a given text.
 */
package com.nordarex.qipei.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff clock-in: the stores tab lists the stores to clock in at, the plan tab the day's plan with its counts. */
@RunWith(RobolectricTestRunner.class)
public class StaffCardActivityTest {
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
     * Up to 500 rounds of looper idle plus a 10 ms sleep, about 5 s. It returns quietly on
     * timeout, so the next assertion fails instead.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Rows exist as child views only after measure and layout. The fixed 480 by 1600 size leaves
     * room for both store rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    @Test
    public void listsStoresAndTodaysPlanAndAddsAStoreToThePlan() throws Exception {
        // Two stores, ids 7 and 8. Rows keep this order, so child 0 is East Parts.
        backend.answer("is/getClockShopList", "{\"status\":200,\"data\":{\"data\":[{\"storeId\":7,\"name\":\"East Parts\",\"phone\":\"555\",\"tgmv\":\"12\"},"
                + "{\"storeId\":8,\"name\":\"West Parts\",\"phone\":\"556\",\"tgmv\":\"3\"}]}}");
        // The plan reply's ywc 1 fills wancheng_number, zjh 3 fills total_plan_view, and its one
        // shop becomes the single plan row.
        backend.answer("is/clockPlanList", "{\"status\":200,\"data\":{\"name\":\"2026-12-13\",\"ywc\":1,\"zjh\":3,\"shopList\":[{\"storeId\":7,\"name\":\"East Parts\"}]}}");
        StaffCardActivity.launch(RuntimeEnvironment.getApplication());
        StaffCardActivity activity = Robolectric.buildActivity(StaffCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.recycle_view);
        TextView total = activity.findViewById(R.id.total_plan_view);
        // Both replies have been shown once the store adapter has items and the total reads "3".
        await(() -> stores.getAdapter().getItemCount() > 0 && "3".contentEquals(total.getText()));
        layout(activity.getWindow().getDecorView());

        assertEquals(2, stores.getChildCount());
        assertEquals("门店名称: West Parts", ((TextView) stores.getChildAt(1).findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("门店名称: East Parts", ((TextView) stores.getChildAt(0).findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.wancheng_number)).getText().toString());
        RecyclerView plan = activity.findViewById(R.id.recycle_view_plan);
        assertEquals("门店名称: East Parts", ((TextView) plan.getChildAt(0).findViewById(R.id.shop_name_view)).getText().toString());
        // The store-list request body is JSON and asks for page 1.
        JSONObject sent = new JSONObject(backend.last("is/getClockShopList").bodyText());
        assertEquals(1, sent.getInt("pageNo"));
        assertEquals("", sent.getString("address"));

        backend.answer("is/addClockPlan", "{\"status\":200,\"msg\":\"added\"}");
        // The first row's plan button opens a dialog, and its "+加入" button sends the add request
        // for store 7.
        stores.getChildAt(0).findViewById(R.id.shop_more_plan).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+加入");
        await(() -> "added".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("added", ShadowToast.getTextOfLatestToast());
        // storeId 7 comes back as the string "7" under shop_id.
        assertEquals("7", new JSONObject(backend.last("is/addClockPlan").bodyText()).getString("shop_id"));
    }

    @Test
    public void aPlanReplyWithNoShopsEmptiesThePlanRows() throws Exception {
        // An empty store list keeps this test on the plan rows alone.
        backend.answer("is/getClockShopList", "{\"status\":200,\"data\":{\"data\":[]}}");
        backend.answer("is/clockPlanList", "{\"status\":200,\"data\":{\"name\":\"2026-12-13\",\"ywc\":1,\"zjh\":3,\"shopList\":[{\"storeId\":7,\"name\":\"East Parts\"}]}}");
        StaffCardActivity.launch(RuntimeEnvironment.getApplication());
        ActivityController<StaffCardActivity> controller = Robolectric.buildActivity(StaffCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View decor = controller.get().getWindow().getDecorView();
        RecyclerView plan = controller.get().findViewById(R.id.recycle_view_plan);
        TextView total = controller.get().findViewById(R.id.total_plan_view);
        // both of the start's plan requests answered before the reply changes
        await(() -> "3".contentEquals(total.getText()) && backend.requests("is/clockPlanList").size() == 2);
        // After both replies, another 50 rounds (about 0.5 s) let any reply posted late be shown
        // before the rows are counted.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        layout(decor);
        assertEquals(1, plan.getChildCount());

        // The new reply has no shopList and zero counts. The test checks that the row from the
        // earlier reply is removed rather than left behind.
        backend.answer("is/clockPlanList", "{\"status\":200,\"data\":{\"name\":\"2026-12-14\",\"ywc\":0,\"zjh\":0}}");
        // Pausing and resuming asks for the plan again, so the new reply is fetched.
        controller.pause().resume();
        // The layout is done inside the poll because rows are created or removed only on layout.
        await(() -> {
            layout(decor);
            return plan.getChildCount() == 0;
        });

        assertEquals(0, plan.getChildCount());
    }

    @Test
    public void aTappedTabIsTheOneSelected() throws Exception {
        backend.answer("is/getClockShopList", "{\"status\":200,\"data\":{\"data\":[]}}");
        StaffCardActivity.launch(RuntimeEnvironment.getApplication());
        StaffCardActivity activity = Robolectric.buildActivity(StaffCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View decor = activity.getWindow().getDecorView();
        layout(decor);
        TabLayout tabs = activity.findViewById(R.id.home_recommend_tab_tl);
        // Each tab's custom view holds a RadioButton with id bottom. Its checked state shows which
        // tab is selected.
        RadioButton stores = tabs.getTabAt(0).getCustomView().findViewById(R.id.bottom);
        RadioButton plan = tabs.getTabAt(1).getCustomView().findViewById(R.id.bottom);
        // the user's finger on the plan tab's word
        int[] at = new int[2];
        // The touch goes through the decor view at the centre of the plan tab's button, so the tab
        // strip handles it the same way it handles a finger.
        plan.getLocationInWindow(at);
        float x = at[0] + plan.getWidth() / 2f, y = at[1] + plan.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is at the same point 50 ms after the down, so the two events form a tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs whatever the selection posted, so the radio buttons are updated before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(plan.isChecked());
        assertFalse(stores.isChecked());
    }

    /**
     * Depth-first search that clicks the first TextView whose text matches. A view whose
     * performClick returns false lets the search go on to later siblings.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
