/*
 * Tests the promotion purchase cart screen against the local backend: setUp answers
 * wjpurchasePromGetGroup with a one-group cart and waits until the settle button shows the checked
 * count. The tests then tap controls inside the first laid-out row and check the request bodies
 * sent for the count change, for the add-on goods of a promotion, and for adding one of them. They
 * also check the intent that settling starts.
 */
package com.nordarex.qipei.purchasecar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.Looping;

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

/** The promotion purchase cart and its checkout in the settlement SDK. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCarActivityTest {
    /**
     * One promotion group, promId 9, holds sku 1 with skuNum 2 and checked true; checkedSkuNum 2
     * is what the settle button shows as 去结算(2).
     */
    private static final String CART = "{\"code\":0,\"data\":{\"success\":true,\"imgPathPrefix\":\"https://img.example/\",\"cartInfo\":{"
            + "\"checkedSkuKind\":1,\"checkedSkuNum\":2,\"checkedAmount\":20,\"promotionItems\":[{\"groupType\":41,\"promId\":9,"
            + "\"promName\":\"满2件95折\",\"items\":[{\"sku\":1,\"skuName\":\"机滤\",\"skuNum\":2,\"checked\":true,\"finalPrice\":10,"
            + "\"stockStatus\":1,\"maxPurchaseLimit\":50}]}],\"items\":[{\"sku\":1}]}}}";

    private BackendStandIn backend;
    private PurchaseCarActivity cart;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // The cart answer must be registered before the activity is built, because the screen
        // requests the cart while it is set up.
        backend.answer("wjpurchasePromGetGroup", CART);
        cart = Robolectric.buildActivity(PurchaseCarActivity.class).setup().get();
        TextView submit = cart.findViewById(R.id.btn_submit);
        // Waits until the settle button reads 去结算(2), so every test starts from the loaded cart
        // rather than the empty screen.
        Looping.await(() -> submit.getText().toString().equals("去结算(2)"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Lays the list out first so its first child exists, then finds a view inside that row; the
     * cart's only row is the sku 1 item.
     */
    private View row(int id) {
        return Looping.layout((RecyclerView) cart.findViewById(R.id.cart_recyclerView)).getChildAt(0).findViewById(id);
    }

    @Test
    public void aRaisedCountIsSentAndSettlingOpensTheFillOrderScreen() throws Exception {
        assertEquals("去结算(2)", ((TextView) cart.findViewById(R.id.btn_submit)).getText().toString());
        // Raising the count sends a change request; the body's count is 3, one more than skuNum 2.
        Looping.tap(row(R.id.iv_add_count));
        Looping.await(() -> backend.last("wjpurchaseCartChangeNum") != null);
        assertEquals(3, new JSONObject(backend.last("wjpurchaseCartChangeNum").param("body")).getInt(""));

        // Settling is clicked directly, and the resulting intent carries the fill-order data
        // string and sourceType 1.
        cart.findViewById(R.id.btn_submit).performClick();
        Intent fill = shadowOf(cart).getNextStartedActivity();
        assertEquals("platform://fillorder", fill.getDataString());
        assertEquals(1, fill.getIntExtra("sourceType", 0));
    }

    @Test
    public void pieceTogetherListsThePromotionsGoodsAndAddsThePickedOne() throws Exception {
        // Registered before the tap so that the promotion action's lookup gets a one-good list
        // (skuId 42).
        backend.answer("wjpurchasePromGetPieceTogether", "{\"code\":0,\"data\":{\"pageList\":[{\"skuId\":42,\"skuName\":\"雨刷\",\"skuPrice\":15}]}}");
        Looping.tap(row(R.id.promotion_action));
        // The dialog is created before its list is filled, so the wait also requires the goods
        // list view to be present.
        Looping.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_sku_relevance) != null);
        // The add-on request carries the group's promId 9 from the cart answer.
        assertEquals(9, new JSONObject(backend.last("wjpurchasePromGetPieceTogether").param("body")).getInt("promId"));

        RecyclerView goods = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sku_relevance);
        // Tapping the add button on the dialog's first good sends a cart add request whose body
        // count is 1.
        Looping.tap(Looping.layout(goods).getChildAt(0).findViewById(R.id.iv_add_car));
        Looping.await(() -> backend.last("wjpurchaseCartAdd") != null);
        assertEquals(1, new JSONObject(backend.last("wjpurchaseCartAdd").param("body")).getInt(""));
    }
}
