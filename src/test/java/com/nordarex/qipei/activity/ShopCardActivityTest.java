/*
 * Tests ShopCardActivity through its static launch helper. The test takes the intent that launch
 * started and builds the activity from it, so the activity gets the same extras as in real use.
 * Replies for the store list and the day's plan are registered first. The test polls with await
 * until both are shown, then forces a layout so the RecyclerViews create their row views. The
 * second test answers the plan request from a handler and uses a latch to fix the order in which
 * the two start-up replies are shown.
 */
package com.nordarex.qipei.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shop clock-in: the stores tab lists the stores to clock in at, the plan tab the day's plan; a store is added to the plan. */
@RunWith(RobolectricTestRunner.class)
public class ShopCardActivityTest {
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
     * Same polling as in the other activity tests: up to 500 rounds of looper idle plus a 10 ms
     * sleep, returning quietly on timeout.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A RecyclerView creates row views only when it is laid out, so getChildCount is 0 until this
     * runs. The fixed 480 by 1600 size leaves room for every row these tests expect.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    @Test
    public void listsStoresAndTodaysPlanAndAddsAStoreToThePlan() throws Exception {
        // Two stores, ids 7 and 8, in the order the rows are expected to appear.
        backend.answer("gc/getClockShopList", "{\"status\":200,\"data\":{\"data\":[{\"storeId\":7,\"name\":\"East Parts\",\"phone\":\"555\",\"tgmv\":\"12\"},"
                + "{\"storeId\":8,\"name\":\"West Parts\",\"phone\":\"556\",\"tgmv\":\"3\"}]}}");
        // ywc 1 is expected in the wancheng_number view and zjh 3 in total_plan_view. The single
        // shop is the one plan row.
        backend.answer("gcplan/list", "{\"status\":200,\"data\":{\"name\":\"2026-12-13\",\"ywc\":1,\"zjh\":3,\"shopList\":[{\"storeId\":7,\"name\":\"East Parts\"}]}}");
        // launch only starts an intent on the application; the activity is built from that intent
        // below.
        ShopCardActivity.launch(RuntimeEnvironment.getApplication());
        ShopCardActivity activity = Robolectric.buildActivity(ShopCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.recycle_view);
        TextView total = activity.findViewById(R.id.total_plan_view);
        // Waiting on both the store rows and the total "3" makes sure both replies have been
        // shown.
        await(() -> stores.getAdapter().getItemCount() > 0 && "3".contentEquals(total.getText()));
        layout(activity.getWindow().getDecorView());

        assertEquals(2, stores.getChildCount());
        // Rows follow the reply's order: child 0 is East Parts (id 7) and child 1 is West Parts
        // (id 8), each with the label prefix in front of the name.
        assertEquals("门店名称: West Parts", ((TextView) stores.getChildAt(1).findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("门店名称: East Parts", ((TextView) stores.getChildAt(0).findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.wancheng_number)).getText().toString());
        RecyclerView plan = activity.findViewById(R.id.recycle_view_plan);
        assertEquals("门店名称: East Parts", ((TextView) plan.getChildAt(0).findViewById(R.id.shop_name_view)).getText().toString());
        // The list request is sent as a JSON body, and its pageNo is 1 for the first page.
        JSONObject sent = new JSONObject(backend.last("gc/getClockShopList").bodyText());
        assertEquals(1, sent.getInt("pageNo"));

        backend.answer("gcplan/add", "{\"status\":200,\"msg\":\"added\"}");
        // Opens the plan dialog for the first row, East Parts. click then searches the dialog's
        // views for the "+加入" button.
        stores.getChildAt(0).findViewById(R.id.shop_more_plan).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+加入");
        await(() -> "added".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("added", ShadowToast.getTextOfLatestToast());
        // storeId 7 from the first row comes back in the request as the string "7" under shop_id.
        assertEquals("7", new JSONObject(backend.last("gcplan/add").bodyText()).getString("shop_id"));
    }

    @Test
    public void aPlanWithoutStoresAfterAPlanWithStoresShowsNoRow() throws Exception {
        // The start asks twice: the second answer waits until the first is shown, so both are handled before the
        // plan is asked again; later answers hold no store list.
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch firstShown = new CountDownLatch(1);
        // The handler builds each reply when the request arrives. n counts the calls, so the reply
        // can depend on which request it is.
        backend.handle("gcplan/list", r -> {
            int n = asked.incrementAndGet();
            try {
                if (n == 2) {
                    // The second request blocks for up to 10 s until the test has seen day-1, so
                    // its reply is shown after the first one.
                    firstShown.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // From the third request on, the reply has a name but no shopList and no counts.
            return BackendStandIn.Response.json(n > 2 ? "{\"status\":200,\"data\":{\"name\":\"\"}}"
                    : "{\"status\":200,\"data\":{\"name\":\"day-" + n + "\",\"ywc\":1,\"zjh\":3,\"shopList\":[{\"storeId\":7,\"name\":\"East Parts\"}]}}");
        });
        ShopCardActivity.launch(RuntimeEnvironment.getApplication());
        ActivityController<ShopCardActivity> controller = Robolectric.buildActivity(ShopCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView plan = controller.get().findViewById(R.id.recycle_view_plan);
        TextView date = controller.get().findViewById(R.id.plan_view_date);
        // The first reply must be on screen before the latch is released; otherwise the two
        // replies could be shown in either order.
        await(() -> "day-1".contentEquals(date.getText()));
        firstShown.countDown();
        await(() -> "day-2".contentEquals(date.getText()));
        layout(controller.get().getWindow().getDecorView());
        assertEquals(1, plan.getChildCount());

        // Pausing and resuming makes the activity ask for the plan again, which is what asked > 2
        // waits for below.
        controller.pause().resume();
        await(() -> asked.get() > 2 && plan.getAdapter().getItemCount() == 0);
        // One more idle so the adapter's emptying reaches the views before the layout that counts
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        layout(controller.get().getWindow().getDecorView());
        assertEquals(0, plan.getChildCount());
    }

    /**
     * Searches depth-first and clicks the first TextView whose text equals the given text.
     * performClick returns false when the view has no click listener, and then the search goes on
     * to later siblings. The method returns false if no view in the tree matches.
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
