/*
 * Checks the newer purchase cart against canned gateway answers. One test loads a one-row cart,
 * toggles that row's check box and settles; the other loads a refused cart. Looping.await polls
 * until the screen reflects an answer, Looping.layout gives the list real children to tap, and
 * backend.last reads back the most recent request under a key.
 */
package com.nordarex.qipei.mallnew;

import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/** The newer purchase cart: a row's check box is sent for its sku, settling opens the fill-order screen, a refused cart shows its message. */
@RunWith(RobolectricTestRunner.class)
public class CartPurchaseNewActivityTest {
    /**
     * One checked row: sku 100, quantity 2 at 12.5, so checkedAmount 25 and checkedSkuNum 2 match
     * it. The same JSON answers both the load and the check call, so the list after the toggle
     * matches the first load.
     */
    private static final String CART = "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedAmount\":\"25\",\"checkedSkuNum\":2,"
            + "\"checkedSkuKind\":1,\"availableCount\":1,\"itemBean\":[{\"sku\":\"100\",\"skuName\":\"刹车片\",\"skuNum\":2,\"checked\":true,\"finalPrice\":\"12.5\",\"itemStatus\":1}]}}}";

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
    public void aRowsCheckIsSentAndSettlingOpensFillOrder() throws Exception {
        backend.answer("wjPurchase.purchase.cart.get", CART);
        backend.answer("wjPurchase.purchase.cart.check", CART);
        CartPurchaseNewActivity cart = Robolectric.buildActivity(CartPurchaseNewActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.cart_recyclerView);
        // Waits until the adapter holds the row before the list is laid out to tap it.
        Looping.await(() -> rows.getAdapter().getItemCount() > 0);

        // The row arrives with checked true, so tapping its box asks to uncheck it.
        Looping.tap(Looping.layout(rows).getChildAt(0).findViewById(R.id.ck_cart_check));
        Looping.await(() -> backend.last("wjPurchase.purchase.cart.check") != null);
        JSONObject sent = new JSONObject(backend.last("wjPurchase.purchase.cart.check").param("data"));
        // Both values are read as strings; checked is false because the row arrived true, and the
        // select-all box was never tapped.
        assertEquals("false", sent.getString("checked"));
        assertEquals("false", sent.getString("checkAll"));

        Looping.tap(cart.findViewById(R.id.btn_submit));
        // Settling must start an activity whose data string is the fill-order route; this is read
        // right after the tap, with no wait.
        assertEquals("platform://fillorder", org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRefusedCartShowsTheAnswersMessage() throws Exception {
        // success false with code 3 makes this a refused answer; its msg is the text the
        // empty-state view must show.
        backend.answer("wjPurchase.purchase.cart.get", "{\"success\":false,\"code\":3,\"msg\":\"采购车暂不可用\"}");
        CartPurchaseNewActivity cart = Robolectric.buildActivity(CartPurchaseNewActivity.class).setup().get();
        android.widget.TextView tip = cart.findViewById(R.id.nodata_tips);
        // The wait needs all three conditions: the request was made, the tip has text, and that
        // text no longer begins with 暂无. This way the assertion reads the answer's message and not
        // earlier text.
        Looping.await(() -> backend.last("wjPurchase.purchase.cart.get") != null && tip.getText().length() > 0 && !tip.getText().toString().startsWith("暂无"));
        assertEquals("采购车暂不可用", tip.getText().toString());
    }
}
