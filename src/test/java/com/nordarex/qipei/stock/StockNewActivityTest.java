/*
 * Exercises the older stock list and its detail page, and provides the await and tap helpers that
 * other stock test classes import statically. The tests script the DETAIL_URL and FLOW_URL calls:
 * clicking a row fetches the detail, and a successful answer starts StockDetailActivity with the
 * parsed bean under DETAIL_DATA. A failed answer shows a toast and starts nothing. The detail page
 * then asks for that goods' flows using its skuNum.
 */
package com.nordarex.qipei.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.stock.bean.StockDetailBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Old stock: a row opens the goods' stock detail, whose movement tabs ask for that goods' flows; a code back from the scan keeps the filter settings. */
@RunWith(RobolectricTestRunner.class)
public class StockNewActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it gives up
     * after roughly five seconds without failing and leaves the caller's next assertion to report
     * the problem; the condition is checked before each idle, so a condition that is already true
     * returns without running the looper.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A tap after the one-second window in which the app's click guard drops repeated taps. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
    }

    @Test
    public void aRowOpensItsDetailAndTheDetailLoadsItsFlows() throws Exception {
        backend.answer("DETAIL_URL", "{\"success\":true,\"code\":0,\"data\":{\"skuNum\":\"S1\",\"skuType\":1,\"skuName\":\"Oil filter\",\"stockQty\":9,\"useableQty\":7,\"lockQty\":2,\"serialIsNot\":0}}");
        backend.answer("FLOW_URL", "{\"success\":true,\"code\":0,\"data\":{\"dataList\":[{\"typeName\":\"In\",\"orderNum\":\"R7\",\"qty\":3}]}}");
        StockNewActivity list = Robolectric.buildActivity(StockNewActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.stock_recyclerView);
        // Measuring at zero and then laying out at 1000 by 2000 is what makes the RecyclerView
        // create its first child, so getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The first click is a plain performClick because no earlier tap exists for the click
        // guard to drop.
        rows.getChildAt(0).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The bean passed on carries the skuNum from the detail answer.
        assertEquals("S1", ((StockDetailBean) opened.getSerializableExtra("DETAIL_DATA")).getSkuNum());

        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, opened).setup().get();
        assertEquals("Oil filter", ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString());
        // Usable stock shows useableQty 7, not stockQty 9 or lockQty 2.
        assertEquals("7", ((TextView) detail.findViewById(R.id.tv_usable_stock)).getText().toString());
        // The flow request is asynchronous, so its body is read only after one has been recorded.
        await(() -> !backend.requests("FLOW_URL").isEmpty());
        assertEquals("S1", new JSONObject(backend.last("FLOW_URL").param("body")).getString("skuNum"));
    }

    @Test
    public void aFailedDetailRequestShowsTheErrorAndOpensNoMadeUpDetail() throws Exception {
        // Every detail call fails with status 500 and an empty body.
        backend.handle("DETAIL_URL", r -> new BackendStandIn.Response(500, "text/plain", new byte[0]));
        StockNewActivity list = Robolectric.buildActivity(StockNewActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.stock_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        // The toast is the sign that the failure has been handled.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The failed call starts no detail page.
        assertNull(shadowOf(list).peekNextStartedActivity());
        // The answer is scripted again after the failure to show the same row can be retried; tap
        // waits past the click guard because the first click happened less than a second earlier.
        backend.answer("DETAIL_URL", "{\"success\":true,\"code\":0,\"data\":{\"skuNum\":\"S1\",\"skuType\":1,\"skuName\":\"Oil filter\"}}");
        tap(rows.getChildAt(0));
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("S1", ((StockDetailBean) shadowOf(list).getNextStartedActivity().getSerializableExtra("DETAIL_DATA")).getSkuNum());
    }

    @Test
    public void aCodeBackFromTheScanLeavesTheFilterSettingsForTheFilterPage() throws Exception {
        StockNewActivity list = Robolectric.buildActivity(StockNewActivity.class).setup().get();
        tap(list.findViewById(R.id.widgets_scan_iv));
        Intent scan = shadowOf(list).getNextStartedActivity();
        // Returns the scanned code C1 as the scan screen's result, under the result extra.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "C1"));

        tap(list.findViewById(R.id.navigation_right_btn));
        // After the scan result has come in, the filter page must still receive a non-null data
        // extra.
        assertNotNull(shadowOf(list).getNextStartedActivity().getSerializableExtra("data"));
    }
}
