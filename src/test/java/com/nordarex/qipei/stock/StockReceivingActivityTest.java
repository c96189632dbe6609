/*
 * Tests the receiving screen's two server actions. Confirming with nothing checked shows a toast
 * and sends nothing, and confirming after check-all sends every order number. Editing a row's
 * price, with the currency sign deleted, posts the bare number. Every confirm goes through tap(),
 * so that the one-second click guard does not drop repeated presses of the same button.
 */
package com.nordarex.qipei.stock;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
        // With no order checked, confirm only shows the prompt toast. The null check just below
        // proves that no CONFIRM_URL request was made.
        tap(activity.findViewById(R.id.tv_confirm_btn));
        assertEquals("请勾选要收货的订单", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("CONFIRM_URL"));

        // Check-all marks every order shown, so the later request must list them all.
        activity.findViewById(R.id.cb_receiving_check_all).performClick();
        tap(activity.findViewById(R.id.tv_confirm_btn));
        // The toast after confirming shows the server's msg, so waiting for "received" waits for
        // the answer to be handled.
        await(() -> "received".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("received", ShadowToast.getTextOfLatestToast());
        // All three orders shown on the screen end up in orderNumList.
        assertEquals(3, new JSONObject(backend.last("CONFIRM_URL").param("body")).getJSONArray("orderNumList").length());
    }

    /** The user deletes the price field's "¥" and confirms: the amount typed goes to the server whole. */
    @Test
    public void anEditedPriceWithoutItsSignIsSentWhole() throws Exception {
        backend.answer("PRICE_URL", "{\"code\":0,\"msg\":\"saved\"}");
        StockReceivingActivity activity = Robolectric.buildActivity(StockReceivingActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.receiving_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The first row's edit icon opens a dialog whose field is prefilled with the sign and the
        // current price.
        tap(rows.getChildAt(0).findViewById(R.id.iv_goods_price_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = dialog.findViewById(R.id.edt_content);
        assertEquals("¥296.24", price.getText().toString());

        // Deleting one character removes only the leading sign and leaves "296.24". The dialog
        // must then parse the amount without its prefix.
        price.getText().delete(0, 1);
        dialog.findViewById(R.id.positive_btn).performClick();
        await(() -> backend.last("PRICE_URL") != null);
        // A tolerance of 0.001 absorbs floating-point error when comparing the parsed double.
        assertEquals(296.24, new JSONObject(backend.last("PRICE_URL").param("body")).getDouble("price"), 0.001);
    }
}
