package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.ShopSearchActivityTest.await;
import static com.nordarex.qipei.activity.ShopSearchActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Exam statistics: per shop, then a shop's people with their manager. */
@RunWith(RobolectricTestRunner.class)
public class ReportListShopActivityTest {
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
    public void aShopOpensItsPeople() throws Exception {
        // A single shop with 5 in total, 4 joined and rates of 80% and 60%.
        backend.answer("diqinGw.exam.reportByShop", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"examReportShopListPage\":"
                + "{\"examReportShopList\":[{\"shopId\":21,\"shopName\":\"East Parts\",\"totalNum\":5,\"joinNum\":4,\"failNum\":1,\"passNum\":3,"
                + "\"joinRate\":\"80%\",\"passRate\":\"60%\"}]}}}");
        backend.answer("diqinGw.exam.reportByPeople", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"examReportPeopleListPage\":"
                + "{\"examReportPeopleList\":[{\"userName\":\"Li Wei\",\"managerName\":\"Zhang\",\"passStatus\":\"passed\",\"passTime\":\"2026-12-01\"}]}}}");
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // Started with 1 and 9; 9 comes back as examId in the requests, while 1 is not checked
        // here.
        ReportListShopActivity.start(menu, 1, 9);
        ReportListShopActivity shops = Robolectric.buildActivity(ReportListShopActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView shopList = shops.findViewById(R.id.report_list_shop);
        // More than one item because the list holds the shop row plus a footer row.
        await(() -> shopList.getAdapter().getItemCount() > 1);

        // first_view joins totalNum and joinNum with a slash, and third_view joins the two rates
        // the same way.
        assertEquals("5/4", rowText(shopList, R.id.first_view));
        assertEquals("80%/60%", rowText(shopList, R.id.third_view));
        assertEquals("9", new JSONObject(backend.last("diqinGw.exam.reportByShop").param("data")).getString("examId"));

        shopList.getChildAt(0).performClick();
        Intent next = shadowOf(shops).getNextStartedActivity();
        ReportListPersonActivity people = Robolectric.buildActivity(ReportListPersonActivity.class, next).setup().get();
        RecyclerView personList = people.findViewById(R.id.person_list_rv);
        await(() -> personList.getAdapter().getItemCount() > 1);

        assertEquals("Li Wei", rowText(personList, R.id.name_view));
        // The people answer carries no shop name, so the shop name shown must come from what the
        // shop click passed along.
        assertEquals("Zhang", ((TextView) people.findViewById(R.id.person_manager_name_tv)).getText().toString());
        assertEquals("East Parts", ((TextView) people.findViewById(R.id.person_shop_name_tv)).getText().toString());
        JSONObject sent = new JSONObject(backend.last("diqinGw.exam.reportByPeople").param("data"));
        assertEquals("21", sent.getString("shopId"));
        assertEquals("9", sent.getString("examId"));
    }

    @Test
    public void aSearchedListKeepsItsRowsWhenPaging() throws Exception {
        String shop = "{\"shopId\":21,\"shopName\":\"East Parts\",\"totalNum\":5,\"joinNum\":4}";
        // Answers with one shop when the request's data contains East and two otherwise: the first
        // load gives 2 rows plus the footer, making 3; the search gives 1 plus the footer, making
        // 2; and the searched page 2 adds one more, making 3.
        backend.handle("diqinGw.exam.reportByShop", r -> BackendStandIn.Response.json("{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"examReportShopListPage\":{\"examReportShopList\":[" + shop + (r.param("data").contains("East") ? "" : "," + shop) + "]}}}"));
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        ReportListShopActivity.start(menu, 1, 9);
        ReportListShopActivity shops = Robolectric.buildActivity(ReportListShopActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView shopList = shops.findViewById(R.id.report_list_shop);
        await(() -> shopList.getAdapter().getItemCount() == 3);

        EditText keyword = shops.findViewById(R.id.edit_cancel_et);
        keyword.setText("East");
        // The keyboard search action is what runs the query with the new keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> shopList.getAdapter().getItemCount() == 2);
        View refresh = shops.findViewById(R.id.fresh);
        // A 400 px pull-up on the refresh layout asks for the next page.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
        // Waits for the third request, after the first load and the search, as well as the row
        // count, so the checks below read the paging call.
        await(() -> backend.requests("diqinGw.exam.reportByShop").size() == 3 && shopList.getAdapter().getItemCount() == 3);

        JSONObject sent = new JSONObject(backend.last("diqinGw.exam.reportByShop").param("data"));
        assertEquals("2", sent.getString("page"));
        // The search keyword must still be sent on page 2.
        assertEquals("East", sent.getString("shopName"));
        assertEquals("the searched page 1 and page 2, then the footer", 3, shopList.getAdapter().getItemCount());
    }
}
