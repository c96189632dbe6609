/*
 * Tests the visit-plan screen against a backend built over the launch-data directory, giving a
 * fixed device position through DeviceFix once a screen is open. The tests check three flows: the
 * day's plan rows and the extras of the visit they start; deleting a row while edit requests fail,
 * then tapping the row that takes its place; and adding a plan by picking two stores on the shop
 * screen and saving. MapShopParam.getInstance() returns one object for the whole process, so
 * tearDown empties its selected and checked shops to keep picks from reaching the next test.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.DeviceFix;
import com.nordarex.qipei.diqin.visit.entity.MapShopParam;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest;
import com.nordarex.qipei.diqin.visittask.VisitPlanDetailNewActivity;
import com.obsarix.bdcodehelper.util.DateUtils2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu 200701 shows today's plan under the calendar; a store opens its visit; a new plan is saved with picked stores. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn(new File("launch-data")).start();
        DeviceFix.enable();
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

    /**
     * The layout call sits inside the condition only so it runs on every poll; its result is just
     * checked for null. Waiting for at least rows children keeps the later getChildAt calls in
     * range.
     */
    private static <V extends ViewGroup> V list(Activity activity, int id, int rows) throws Exception {
        V list = activity.findViewById(id);
        Looping.await(() -> Looping.layout(activity.getWindow().getDecorView()) != null && list.getChildCount() >= rows);
        return list;
    }

    /**
     * Launches the screen as the menu does, then gives the position 39.9, 116.4.
     */
    private static VisitPlanActivity openFromMenu() {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        VisitPlanActivity.startWithSourceType(menu, 1);
        VisitPlanActivity plan = open(VisitPlanActivity.class, shadowOf(menu).getNextStartedActivity());
        DeviceFix.give(39.9, 116.4);
        return plan;
    }

    @Test
    public void showsTodaysPlanAndOpensAStoreVisit() throws Exception {
        VisitPlanActivity plan = openFromMenu();
        // Row 0 is a header with the executor's name, and store rows start at index 1, so three
        // rows are awaited.
        ViewGroup stores = list(plan, R.id.lv_list, 3);

        assertEquals("客户拜访", ((TextView) plan.findViewById(R.id.titlebar_tv)).getText().toString());
        assertEquals("王力", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("顺达汽配", ((TextView) stores.getChildAt(1).findViewById(R.id.tv_shop_name)).getText().toString());
        // Today's date in yyyy-MM-dd format, the same format as the visitDate the menu launch
        // sends.
        String today = DateUtils2.formatDate(new Date(), "yyyy-MM-dd");
        assertEquals(today, new JSONObject(backend.last("diqin_visit_mylist").param("body")).getString("visitDate"));

        // Only the row's content area opens the visit. The ids are read as longs with a default of
        // 0, so a missing extra fails the check.
        stores.getChildAt(1).findViewById(R.id.item_content_area).performClick();
        Intent visit = shadowOf(plan).getNextStartedActivity();
        assertEquals(VisitPlanDetailNewActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(301L, visit.getLongExtra("planId", 0));
        assertEquals(21L, visit.getLongExtra("storeId", 0));
    }

    @Test
    public void aStoreTappedAfterADeleteOpensThatStore() throws Exception {
        // Every edit request fails with status 500 and an empty body. Even so, the test expects
        // the deleted row to leave the list.
        backend.handle("diqin_visit_edit", r -> new BackendStandIn.Response(500, "text/plain", new byte[0]));
        // Tomorrow is now plus 24 * 3600 * 1000 milliseconds, computed in long and formatted like
        // the request date.
        String tomorrow = DateUtils2.formatDate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L), "yyyy-MM-dd");
        Activity calendar = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with an explicit date and executor instead of the menu's source type, so the list
        // request must carry that date.
        VisitPlanActivity.startWithParams(calendar, 0, tomorrow, null, "王力", "wang_li");
        VisitPlanActivity plan = open(VisitPlanActivity.class, shadowOf(calendar).getNextStartedActivity());
        DeviceFix.give(39.9, 116.4);
        ViewGroup stores = list(plan, R.id.lv_list, 3);
        assertEquals(tomorrow, new JSONObject(backend.last("diqin_visit_mylist").param("body")).getString("visitDate"));

        // Deletes the first store row (index 1) and confirms in the dialog that appears.
        stores.getChildAt(1).findViewById(R.id.item_del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Laid out again so that row 1 is rebuilt from the store that moved up.
        Looping.layout(plan.getWindow().getDecorView());
        assertEquals("利通轮胎", ((TextView) stores.getChildAt(1).findViewById(R.id.tv_shop_name)).getText().toString());
        // Tapping the rebuilt row must open the store now shown there (id 22), not the deleted
        // one.
        stores.getChildAt(1).findViewById(R.id.item_content_area).performClick();
        assertEquals(22L, shadowOf(plan).getNextStartedActivity().getLongExtra("storeId", 0));
    }

    @Test
    public void addsAPlanWithPickedStores() throws Exception {
        // An empty plan list with planId 0. The screen is then expected to show its no-data view,
        // which holds the add button.
        backend.answer("diqin_visit_mylist", "{\"code\":0,\"msg\":\"\",\"data\":{\"planId\":0,\"executorName\":\"王力\",\"planList\":[]}}");
        VisitPlanActivity plan = openFromMenu();
        Looping.await(() -> plan.findViewById(R.id.LL_nodata).isShown());
        Looping.tap(plan.findViewById(R.id.tv_add_plan));
        // The form is started for a result. Only the form's own result code is checked here, not
        // the plan screen's handling of it.
        AddNewPlanActivity form = open(AddNewPlanActivity.class, shadowOf(plan).getNextStartedActivityForResult().intent);

        Looping.tap(form.findViewById(R.id.iv_add_shop));
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        VisitShopActivity shops = open(VisitShopActivity.class, pick.intent);
        // Two laid-out rows are needed, and both are then tapped to select them.
        ViewGroup shopList = list(shops, R.id.rv_shop_list, 2);
        shopList.getChildAt(0).performClick();
        shopList.getChildAt(1).performClick();
        shops.findViewById(R.id.btn_shop_confirm).performClick();
        // Confirming finishes the shop screen. Its result code and intent are then fed back to the
        // form by hand.
        assertTrue(shops.isFinishing());
        shadowOf(form).receiveResult(pick.intent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        // Each picked store becomes one child of the flow layout, so two picks give two children.
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.flowlayout)).getChildCount());

        Looping.tap(form.findViewById(R.id.btn_newplan_commit));
        // The commit sends the save and finishes the form, and the wait ends once isFinishing is
        // true.
        Looping.await(form::isFinishing);
        JSONObject sent = new JSONObject(backend.last("diqin_visit_save").param("body"));
        JSONArray storeList = sent.getJSONArray("storeList");
        // The second picked store, id 22, has rank 2, so ranks follow pick order starting at 1.
        assertEquals(22, storeList.getJSONObject(1).getInt("storeId"));
        assertEquals(2, storeList.getJSONObject(1).getInt("rank"));
        assertEquals(DateUtils2.formatDate(new Date(), "yyyy-MM-dd"), sent.getString("visitDate"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
