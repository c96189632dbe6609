package com.nordarex.qipei.stock;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Receiving goods: the checked orders are confirmed with the server, and nothing is sent while none is checked. */
@RunWith(RobolectricTestRunner.class)
public class StockReceivingActivityTest {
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

    @Test
    public void checkedOrdersAreConfirmed() throws Exception {
        backend.answer("CONFIRM_URL", "{\"code\":0,\"msg\":\"received\"}");
        StockReceivingActivity activity = Robolectric.buildActivity(StockReceivingActivity.class).setup().get();
        tap(activity.findViewById(R.id.tv_confirm_btn));
        assertEquals("请勾选要收货的订单", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("CONFIRM_URL"));

        activity.findViewById(R.id.cb_receiving_check_all).performClick();
        tap(activity.findViewById(R.id.tv_confirm_btn));
        await(() -> "received".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("received", ShadowToast.getTextOfLatestToast());
        assertEquals(3, new JSONObject(backend.last("CONFIRM_URL").param("body")).getJSONArray("orderNumList").length());
    }
}
