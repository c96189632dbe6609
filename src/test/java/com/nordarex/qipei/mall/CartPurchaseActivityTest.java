/*
 * Drives CartPurchaseActivity against the backend started in setUp. Each test registers replies
 * for the cart methods it touches, builds the activity, and waits through Looping until the rows
 * are bound and settling is enabled. It then acts on a row and reads the request the activity
 * sent, taking the JSON from the recorded request's "data" parameter. This checks both what the
 * screen shows and what left the app. Every test installs AppHost and then starts a fresh backend,
 * and tearDown stops that backend afterwards.
 */
package com.nordarex.qipei.mall;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.Set;
import java.util.TreeSet;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The older purchase cart under its title: unchecking a row is sent, and the answered cart leaves nothing to settle. */
@RunWith(RobolectricTestRunner.class)
public class CartPurchaseActivityTest {
    /**
     * Cart reply with one item, sku 100, count 2 at 12.5 each. The three format slots fill in the
     * checked amount, the checked count and the row's checked flag. One body therefore serves both
     * the loaded cart ("25", 1, true) and the answer after unchecking ("0", 0, false).
     */
    static final String CART = "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedAmount\":\"%s\",\"checkedSkuNum\":%d,"
            + "\"availableCount\":1,\"itemBean\":[{\"sku\":\"100\",\"skuName\":\"刹车片\",\"skuNum\":2,\"checked\":%b,\"finalPrice\":\"12.5\",\"itemStatus\":1}]}}}";

    /**
     * Two checked rows, skus 100 and 200, each with count 2 at 12.5 and a finalLimit of 50, the
     * ceiling the clamping test expects. It answers both get and changeNum, so the screen's rows
     * do not change after edits.
     */
    static final String TWO_ROWS = "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedAmount\":\"50\",\"checkedSkuNum\":4,"
            + "\"availableCount\":2,\"itemBean\":[{\"sku\":\"100\",\"skuName\":\"刹车片\",\"skuNum\":2,\"checked\":true,\"finalPrice\":\"12.5\","
            + "\"finalLimit\":50,\"itemStatus\":1},{\"sku\":\"200\",\"skuName\":\"机滤\",\"skuNum\":2,\"checked\":true,\"finalPrice\":\"12.5\","
            + "\"finalLimit\":50,\"itemStatus\":1}]}}}";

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

    /** The cart's answer is shown: the settle button is enabled before it comes. */
    static boolean answered(CartPurchaseActivity cart) {
        // Only a non-empty adapter shows the reply arrived, because the settle button can already
        // be enabled before it. Callers add the button check themselves, and
        // SettlementActivityTest reuses this.
        return ((RecyclerView) cart.findViewById(R.id.cart_recycler_view)).getAdapter().getItemCount() > 0;
    }

    @Test
    public void uncheckingTheOnlyRowLeavesNothingToSettle() throws Exception {
        backend.answer("wjPurchase.purchase.cart.get", String.format(CART, "25", 1, true));
        backend.answer("wjPurchase.purchase.cart.check", String.format(CART, "0", 0, false));
        // setup() takes the activity through its start-up lifecycle; the await below covers the
        // cart reply arriving afterwards.
        CartPurchaseActivity cart = Robolectric.buildActivity(CartPurchaseActivity.class).setup().get();
        Looping.await(() -> answered(cart) && cart.findViewById(R.id.cart_settle_button).isEnabled());
        assertEquals("采购车", ((TextView) cart.findViewById(R.id.navigation_title_tv)).getText().toString());

        // The list is laid out through Looping before getChildAt, since a RecyclerView has no
        // child views until it is laid out.
        RecyclerView rows = Looping.layout((RecyclerView) cart.findViewById(R.id.cart_recycler_view));
        Looping.tap(rows.getChildAt(0).findViewById(R.id.cart_item_check));
        // The settle button turning off shows that the check reply, with amount 0 and count 0, was
        // applied.
        Looping.await(() -> !cart.findViewById(R.id.cart_settle_button).isEnabled());

        JSONObject sent = new JSONObject(backend.last("wjPurchase.purchase.cart.check").param("data"));
        assertEquals("100", sent.getString("skuId"));
        assertEquals("false", sent.getString("checked"));
        assertFalse(cart.findViewById(R.id.cart_settle_button).isEnabled());
    }

    @Test
    public void leavingEditModeSendsTheNewCountOfEveryChangedRow() throws Exception {
        backend.answer("wjPurchase.purchase.cart.get", TWO_ROWS);
        backend.answer("wjPurchase.purchase.cart.changeNum", TWO_ROWS);
        CartPurchaseActivity cart = Robolectric.buildActivity(CartPurchaseActivity.class).setup().get();
        Looping.await(() -> answered(cart) && cart.findViewById(R.id.cart_settle_button).isEnabled());
        RecyclerView rows = Looping.layout((RecyclerView) cart.findViewById(R.id.cart_recycler_view));

        // The first tap on the edit text enters edit mode and the second leaves it; the test
        // expects changeNum only once edit mode is left.
        Looping.tap(cart.findViewById(R.id.cart_edit_text));
        // Each add tap raises that row's count from 2 to 3, still under its limit of 50.
        Looping.tap(rows.getChildAt(0).findViewById(R.id.cart_item_add_count));
        Looping.tap(rows.getChildAt(1).findViewById(R.id.cart_item_add_count));
        Looping.tap(cart.findViewById(R.id.cart_edit_text));
        // Waits for exactly two changeNum requests, one for each changed row.
        Looping.await(() -> backend.requests("wjPurchase.purchase.cart.changeNum").size() == 2);

        // A TreeSet sorts the sku=count pairs, so the assertion holds whatever order the two
        // requests went out in.
        Set<String> sent = new TreeSet<>();
        for (BackendStandIn.Request r : backend.requests("wjPurchase.purchase.cart.changeNum")) {
            JSONObject change = new JSONObject(r.param("data"));
            sent.add(change.getString("skuId") + "=" + change.getString("skuNum"));
        }
        assertEquals("one change for each row", "[100=3, 200=3]", sent.toString());
    }

    @Test
    public void aCountTooLongForANumberIsCutToThePurchaseLimit() throws Exception {
        backend.answer("wjPurchase.purchase.cart.get", TWO_ROWS);
        backend.answer("wjPurchase.purchase.cart.changeNum", TWO_ROWS);
        CartPurchaseActivity cart = Robolectric.buildActivity(CartPurchaseActivity.class).setup().get();
        Looping.await(() -> answered(cart) && cart.findViewById(R.id.cart_settle_button).isEnabled());
        RecyclerView rows = Looping.layout((RecyclerView) cart.findViewById(R.id.cart_recycler_view));

        EditText count = rows.getChildAt(0).findViewById(R.id.cart_item_goods_count);
        count.requestFocus();
        // Eleven nines is more than an int can hold. The field is expected to replace the text
        // with the row's finalLimit of 50 at once, before any reply comes back.
        count.setText("99999999999");
        assertEquals("50", count.getText().toString());
        // The clamped count is also expected to go out as a changeNum request carrying 50.
        Looping.await(() -> backend.last("wjPurchase.purchase.cart.changeNum") != null);
        assertEquals("50", new JSONObject(backend.last("wjPurchase.purchase.cart.changeNum").param("data")).getString("skuNum"));
    }
}
