/*
 * Opens the spot cart the way a user does: it builds SaleGoodsListActivity, taps its ly_cart view
 * and builds CartKuCunActivity from the started intent. The rows come from the oa.listCart answer,
 * which holds two items, with only the first selected. The test checks the title, the first row's
 * name and the total, which counts only the selected rows.
 */
package com.nordarex.qipei.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The spot cart, opened from the sales hall's cart under its title: its rows, and the total of the selected rows. */
@RunWith(RobolectricTestRunner.class)
public class CartKuCunActivityTest {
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
    public void theSelectedRowsMakeTheTotal() throws Exception {
        // The selected row gives 2 × 12.50 = 25.00. The unselected 30.00 item is left out, which
        // yields the total checked below.
        backend.answer("oa.listCart", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"cart\":{\"skutotalNum\":3,\"cartModelItem\":["
                + "{\"skuName\":\"机油\",\"skuNum\":2,\"stockNum\":9,\"isSelect\":1,\"skuPrice\":\"12.50\",\"hasStock\":1},"
                + "{\"skuName\":\"雨刷\",\"skuNum\":1,\"stockNum\":9,\"isSelect\":0,\"skuPrice\":\"30.00\",\"hasStock\":1}]}}}");
        SaleGoodsListActivity hall = Robolectric.buildActivity(SaleGoodsListActivity.class).setup().get();
        Looping.tap(hall.findViewById(R.id.ly_cart));
        Intent next = shadowOf(hall).getNextStartedActivity();
        CartKuCunActivity cart = Robolectric.buildActivity(CartKuCunActivity.class, next).setup().get();
        RecyclerView rows = cart.findViewById(R.id.cart_recycler_view);
        // The rows arrive asynchronously, so Looping.await waits until the adapter holds both
        // items.
        Looping.await(() -> rows.getAdapter().getItemCount() == 2);

        assertEquals("现货购物车", ((TextView) cart.findViewById(R.id.navigation_title_tv)).getText().toString());
        // Looping.layout lays out the list so its child views exist; child 0 is the first cart
        // item.
        assertEquals("机油", ((TextView) Looping.layout(rows).getChildAt(0).findViewById(R.id.cart_item_title)).getText().toString());
        assertEquals("合计：¥25.00", ((TextView) cart.findViewById(R.id.cart_total_text)).getText().toString());
    }
}
