/*
 * Checks the points list screen against answers for the "diqinGw.report.myNewScoreList" method
 * queued on a local backend. The first page must fill the total, the rank sentence built from
 * "rate", and the list rows. A failed load-more must not move the page counter forward. The
 * backend is started per test and stopped in tearDown, so queued answers never leak between tests.
 * Responses arrive asynchronously, so checks poll with await, which pumps the main looper between
 * tries.
 */
package com.nordarex.qipei.activity;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My points: the total, the rank text and the rows of the first page. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {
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
     * Tries up to 500 times with a 10 ms sleep, about 5 seconds, and returns silently on timeout,
     * so it is the assertions that follow which report a failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTotalRankAndRows() throws Exception {
        // The envelope and the inner data each carry their own success flag; both are true here.
        backend.answer("diqinGw.report.myNewScoreList", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,"
                + "\"totalScore\":\"120\",\"rate\":\"80\",\"scoreList\":{\"rows\":[{\"name\":\"Clock-in\",\"score\":\"5\",\"createTime\":\"2026-01-02\"}]}}}");
        ScoreListActivity activity = Robolectric.buildActivity(ScoreListActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.scoreListTotalScore);
        // The total arrives with the asynchronous response, so the test waits for it before
        // asserting.
        await(() -> "120".contentEquals(total.getText()));

        assertEquals("120", total.getText().toString());
        // The "rate" value 80 is placed into the rank sentence as 80%.
        assertEquals("恭喜，您已经打败全国80%的用户", ((TextView) activity.findViewById(R.id.scoreListTopScore)).getText().toString());
        ListView list = activity.findViewById(R.id.scoreListView);
        // The no-data view is hidden once rows arrive, which also means the adapter has been
        // filled.
        await(() -> activity.findViewById(R.id.no_data).getVisibility() == View.GONE);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
        // The page number is sent inside the JSON held in the "data" parameter; the first load
        // asks for page 1.
        assertEquals(1, new JSONObject(backend.last("diqinGw.report.myNewScoreList").param("data")).getInt("page"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The counter makes the second call fail: call 1 (the first load) succeeds, call 2 (first
        // load-more) returns code 1, and call 3 (the retry) succeeds again.
        backend.handle("diqinGw.report.myNewScoreList", r -> BackendStandIn.Response.json(calls.incrementAndGet() == 2
                ? "{\"success\":false,\"code\":1,\"msg\":\"busy\"}"
                : "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"totalScore\":\"120\",\"rate\":\"80\","
                + "\"scoreList\":{\"rows\":[{\"name\":\"Clock-in\",\"score\":\"5\",\"createTime\":\"2026-01-02\"}]}}}"));
        ScoreListActivity activity = Robolectric.buildActivity(ScoreListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.scoreListView);
        await(() -> list.getAdapter().getCount() == 1);
        ViewGroup refresh = activity.findViewById(R.id.refresh);

        pullUp(refresh);
        // Waits for the failed call and for the first child's translationY to return to 0, meaning
        // the pull-up has been reset and a second pull can start.
        await(() -> calls.get() == 2 && refresh.getChildAt(0).getTranslationY() == 0);
        pullUp(refresh);
        await(() -> list.getAdapter().getCount() == 2);

        // Three requests, with the last asking for page 2, show that the failed page-2 load did
        // not advance the counter and was asked for again.
        assertEquals("the user could load more again", 3, backend.requests("diqinGw.report.myNewScoreList").size());
        assertEquals(2, new JSONObject(backend.last("diqinGw.report.myNewScoreList").param("data")).getInt("page"));
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Presses at y=410, drags to y=10 and releases, a 400-pixel upward pull at event times 0, 10
     * and 20 ms, sent straight to the refresh layout's onTouchEvent.
     */
    private static void pullUp(View layout) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
