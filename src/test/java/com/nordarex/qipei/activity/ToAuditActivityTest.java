/*
 * Tests ToAuditActivity, which is launched from a plain Activity through its static launch helper
 * and then built from the intent that launch started. Its list replies are registered under the
 * key the list request uses, and TopGrossingActivityTest's await polls the main looper until the
 * rows match. One test confirms a delete in the dialog and checks the request and the row count.
 * The other answers a pull-down refresh with an empty page and checks that the old rows are
 * cleared.
 */
package com.nordarex.qipei.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Addresses awaiting review: the list shows its rows, a delete confirmed with 确定 is sent and removes the row, and a refresh that finds none left empties the list. */
@RunWith(RobolectricTestRunner.class)
public class ToAuditActivityTest {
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
    public void aConfirmedDeleteIsSentAndRemovesTheRow() throws Exception {
        // the list's functionId is blank in the code, so its key is ""
        backend.answer("", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":1,\"dataList\":["
                + "{\"id\":5,\"contact\":\"张三\",\"fullAddress\":\"北京朝阳区\"},{\"id\":6,\"contact\":\"李四\",\"fullAddress\":\"上海\"}]}}");
        // The delete reply carries its code as a string.
        backend.answer("shop_market_address_delete", "{\"code\":\"0\",\"msg\":\"\"}");
        // A bare Activity serves as the caller because launch starts the next activity from it,
        // and the test reads that intent back from the caller.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ToAuditActivity.launch(caller);
        ToAuditActivity audit = Robolectric.buildActivity(ToAuditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = audit.findViewById(R.id.recycle_view);
        TopGrossingActivityTest.await(() -> rows.getAdapter().getItemCount() == 2);
        View decor = audit.getWindow().getDecorView();
        // Forces a layout so the RecyclerView creates its row views; before this, getChildCount is
        // 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        assertEquals(2, rows.getChildCount());
        // Rows follow dataList order, so child 0 is the id 5 entry.
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.name_view)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.address_delete_view).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's positive button carries the 确定 text, and clicking it sends the
        // delete.
        assertEquals("确定", ((TextView) confirm.findViewById(R.id.positiveButton)).getText().toString());
        confirm.findViewById(R.id.positiveButton).performClick();
        // The row count drops from 2 to 1 only after the delete reply has been handled.
        TopGrossingActivityTest.await(() -> rows.getAdapter().getItemCount() == 1);

        assertEquals(1, rows.getAdapter().getItemCount());
        // The id 5 of the deleted row is sent inside the request's body parameter.
        assertEquals("5", new JSONObject(backend.last("shop_market_address_delete").param("body")).getString(""));
    }

    @Test
    public void aRefreshWithAnEmptyFirstPageClearsTheOldRows() throws Exception {
        // A single row on the first load. The refresh below replaces the reply with an empty page.
        backend.answer("", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":1,\"dataList\":[{\"id\":5,\"contact\":\"张三\",\"fullAddress\":\"北京朝阳区\"}]}}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ToAuditActivity.launch(caller);
        ToAuditActivity audit = Robolectric.buildActivity(ToAuditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = audit.findViewById(R.id.recycle_view);
        TopGrossingActivityTest.await(() -> rows.getAdapter().getItemCount() == 1);

        // every address was reviewed meanwhile, so page 1 comes back empty
        backend.answer("", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalPage\":0,\"dataList\":[]}}");
        // A drag on address_layout triggers the refresh. It presses at y 10, moves to y 410 (a 400
        // px pull) and releases there.
        View refresh = audit.findViewById(R.id.address_layout);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
        // Three conditions mark the end of the refresh: a second list request was recorded, the
        // adapter is empty, and the list's translationY is back at 0 after the pull.
        TopGrossingActivityTest.await(() -> backend.requests("").size() == 2 && rows.getAdapter().getItemCount() == 0
                && rows.getTranslationY() == 0);

        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
