/*
 * Opens InTheAuditActivity through its own start method, against a backend that gives one status
 * tab (state 0) and two shop applications. The test waits for the rows, then checks the first
 * row's name and action label, the row count, and the status sent with the list request. Tapping
 * the first row's state label must open WebViewActivity with a URL built from that row's store id
 * and pin.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.InTheAuditActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.ShopSearchActivityTest.await;
import static com.nordarex.qipei.activity.ShopSearchActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop-sign applications: one tab per audit status, a row per application; one still to handle opens its page for that shop. */
@RunWith(RobolectricTestRunner.class)
public class InTheAuditFragmentTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // Nothing is answered here; each test registers its own endpoints before starting the
        // activity.
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anApplicationToHandleOpensItsPage() throws Exception {
        // A single header tab with state 0 and number 1. Its state is what the list request must
        // send as status.
        backend.answer("shop/getSettledHeader", "{\"status\":200,\"data\":[{\"name\":\"To handle\",\"number\":1,\"state\":0}]}");
        // The applications sit under data.data. The first row has storeId 21 and userpin pin7, the
        // second 22 and pin8.
        backend.answer("shop/getSettledList", "{\"status\":200,\"data\":{\"data\":[{\"name\":\"East Parts\",\"shopaddressdetail\":\"1 Main St\","
                + "\"storeId\":21,\"userpin\":\"pin7\"},{\"name\":\"West Parts\",\"shopaddressdetail\":\"2 Main St\",\"storeId\":22,\"userpin\":\"pin8\"}]}}");
        // start only queues an intent on the application. The activity is then built from that
        // same intent, so it gets exactly the extras start put in.
        InTheAuditActivity.start(RuntimeEnvironment.getApplication());
        InTheAuditActivity activity = Robolectric.buildActivity(InTheAuditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The adapter is filled by the list answer, so the wait holds until at least one row is
        // bound.
        await(() -> activity.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.recycle_view);

        assertEquals("East Parts", rowText(list, R.id.shop_name_view));
        // A state-0 application shows the 去处理 action label.
        assertEquals("去处理", rowText(list, R.id.state_view));
        assertEquals(2, list.getChildCount());
        // The list request's status parameter equals the only header tab's state, "0".
        assertEquals("0", backend.last("shop/getSettledList").param("status"));

        // The tap goes to the state label, not the whole row, because that label starts the
        // handling page.
        list.getChildAt(0).findViewById(R.id.state_view).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page's URL travels inside an AppToH5Bean stored under the "data" extra.
        String url = ((AppToH5Bean) page.getSerializableExtra("data")).getUrl();
        // The URL is checked against the first row's storeId 21 and userpin pin7, so a tap bound
        // to the wrong row or a dropped parameter fails.
        assertTrue(url, url.matches(".*shopId=21\\d&pin=pin7\\d#.*"));
    }
}
