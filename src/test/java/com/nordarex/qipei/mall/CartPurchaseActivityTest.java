package com.nordarex.qipei.mall;

import android.support.v7.widget.RecyclerView;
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

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The older purchase cart (J042) under its title: unchecking a row is sent, and the answered cart leaves nothing to settle. */
@RunWith(RobolectricTestRunner.class)
public class CartPurchaseActivityTest {
    static final String CART = "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedAmount\":\"%s\",\"checkedSkuNum\":%d,"
            + "\"availableCount\":1,\"itemBean\":[{\"sku\":\"100\",\"skuName\":\"刹车片\",\"skuNum\":2,\"checked\":%b,\"finalPrice\":\"12.5\",\"itemStatus\":1}]}}}";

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
    public void uncheckingTheOnlyRowLeavesNothingToSettle() throws Exception {
        backend.answer("wjPurchase.purchase.cart.get", String.format(CART, "25", 1, true));
        backend.answer("wjPurchase.purchase.cart.check", String.format(CART, "0", 0, false));
        CartPurchaseActivity cart = Robolectric.buildActivity(CartPurchaseActivity.class).setup().get();
        Looping.await(() -> cart.findViewById(R.id.cart_settle_button).isEnabled());
        assertEquals("采购车", ((TextView) cart.findViewById(R.id.navigation_title_tv)).getText().toString());

        RecyclerView rows = Looping.layout((RecyclerView) cart.findViewById(R.id.cart_recycler_view));
        Looping.tap(rows.getChildAt(0).findViewById(R.id.cart_item_check));
        Looping.await(() -> !cart.findViewById(R.id.cart_settle_button).isEnabled());

        JSONObject sent = new JSONObject(backend.last("wjPurchase.purchase.cart.check").param("data"));
        assertEquals("100", sent.getString("skuId"));
        assertEquals("false", sent.getString("checked"));
        assertFalse(cart.findViewById(R.id.cart_settle_button).isEnabled());
    }
}
