/*
 * Drives the settlement statement screen under Robolectric against a local HTTP backend that
 * answers the million_settle_query_list call. Each test installs the app host and starts the
 * backend in setUp, then stops it in tearDown, so every test sees only its own scripted answers
 * and recorded requests. The tests move through the screen with the Looping helpers, which wait on
 * the main looper, lay views out and tap them. They then check both what the screen shows and the
 * JSON body it sent.
 */
package com.nordarex.qipei.settlement;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import java.text.SimpleDateFormat;
import java.util.Date;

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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Settlement statements: the list shows the shop's statements, a status filter asks again, a row opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class SettlementsActivityTest {
    /**
     * Started fresh for each test; its recorded requests are what the assertions read back.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp starts a new backend with no scripted answers
        // or recorded requests.
        backend.stop();
    }

    @Test
    public void listsStatementsFiltersByStatusAndOpensOne() throws Exception {
        // Scripts a single page (totalPage 1) holding one statement with status 1, so the list has
        // exactly one row, and its id JS001 is later checked both on the row and on the detail
        // intent.
        backend.answer("million_settle_query_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":1,"
                + "\"dataList\":[{\"settlementId\":\"JS001\",\"period\":\"2026-11\",\"status\":1}]}}");
        // SettlementsActivity.start needs a caller, so a plain host activity is built first; the
        // intent start fires is taken from the host's shadow and used to build the real screen,
        // which means the extras that start puts in are part of what is tested.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SettlementsActivity.start(home);
        SettlementsActivity activity = Robolectric.buildActivity(SettlementsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_settlement_area);
        // The load is asynchronous: the test waits for a non-empty adapter and then lays out the
        // decor view, so child 0 exists before it is read.
        Looping.await(() -> list.getAdapter().getItemCount() > 0);
        Looping.layout(activity.getWindow().getDecorView());
        assertEquals("结算单号 JS001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_settlement_id)).getText().toString());
        // The first load is unfiltered: its request body must have no status key at all.
        assertFalse(new JSONObject(backend.last("million_settle_query_list").param("body")).has("status"));

        // Opens the status picker; the latest shown dialog is the one just opened.
        Looping.tap(activity.findViewById(R.id.status_line));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's list must be laid out before getChildAt can return rows; the third entry,
        // index 2, is the one the assertions below expect to send status 2 and to show the
        // matching tab text.
        RecyclerView statuses = Looping.layout(dialog.findViewById(R.id.rv_warehouse_place));
        Looping.tap(statuses.getChildAt(2));
        // Confirming sends a second query; waiting for more than one recorded request keeps the
        // checks on the filtered call rather than on the first load.
        Looping.tap(dialog.findViewById(R.id.tv_sure_btn));
        Looping.await(() -> backend.requests("million_settle_query_list").size() > 1);
        assertEquals("已确认", ((TextView) activity.findViewById(R.id.tab_status)).getText().toString());
        assertEquals(2, new JSONObject(backend.last("million_settle_query_list").param("body")).getInt("status"));

        // Laid out again because the filtered reload rebinds the list, and the tap needs a current
        // child 0.
        Looping.layout(activity.getWindow().getDecorView());
        Looping.tap(list.getChildAt(0));
        android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the statement id under the settlementId extra.
        assertEquals("JS001", detail.getStringExtra("settlementId"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheShownStatementsAndAsksForThatPageAgain() throws Exception {
        // Page 1 succeeds with totalPage 2, so a next page exists; any other page answers 500 with
        // an empty body, which makes every load-more fail.
        backend.handle("million_settle_query_list", r -> {
            try {
                return new JSONObject(r.param("body")).getInt("pageNum") == 1
                        ? BackendStandIn.Response.json("{\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":2,"
                        + "\"dataList\":[{\"settlementId\":\"JS001\",\"period\":\"2026-11\",\"status\":1}]}}")
                        : new BackendStandIn.Response(500, "text/plain", new byte[0]);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        SettlementsActivity activity = Robolectric.buildActivity(SettlementsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_settlement_area);
        Looping.await(() -> list.getAdapter().getItemCount() == 1);
        // Load more is driven by feeding raw touch events to the refresh container that wraps the
        // list, rather than by scrolling the list itself.
        View refresh = activity.findViewById(R.id.lv_settlement_area_twink);
        for (int pull = 1; pull <= 2; pull++) {
            // An upward drag from y 410 to y 10, then release, with the events 10 ms apart; this
            // gesture is what asks for the next page.
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
            refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
            refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
            // Worked count: the first load is request 1, so pull 1 waits for 2 requests and pull 2
            // waits for 3; it also waits for the list's translationY to return to 0, so the
            // previous pull has settled before the next gesture starts.
            int asked = 1 + pull;
            Looping.await(() -> backend.requests("million_settle_query_list").size() == asked && list.getTranslationY() == 0);
        }

        // Three requests in all, and the last one is still page 2: after the failed page the
        // second pull asks for that page again instead of moving on to page 3.
        assertEquals(3, backend.requests("million_settle_query_list").size());
        assertEquals(2, new JSONObject(backend.last("million_settle_query_list").param("body")).getInt("pageNum"));
        assertEquals("the shown statements stay", View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theMonthPickerConfirmedAsOpenedAsksForTheCurrentMonth() throws Exception {
        // An empty answer means nothing else on the screen sends a request, so only the month
        // picker's confirm causes the second query.
        backend.answer("million_settle_query_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":1,\"dataList\":[]}}");
        SettlementsActivity activity = Robolectric.buildActivity(SettlementsActivity.class).setup().get();
        // Waits for the first load, so that a count above one can only come from the picker.
        Looping.await(() -> backend.last("million_settle_query_list") != null);
        Looping.tap(activity.findViewById(R.id.calendar_line));
        Looping.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_btn));
        Looping.await(() -> backend.requests("million_settle_query_list").size() > 1);
        // The period is year and month in yyyy-MM form; confirming the picker without moving it
        // sends the current month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()),
                new JSONObject(backend.last("million_settle_query_list").param("body")).optString("period"));
    }
}
