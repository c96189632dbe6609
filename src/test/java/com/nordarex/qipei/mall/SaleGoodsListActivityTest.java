/*
 * Builds SaleGoodsListActivity with replies for the menu, the spot cart, the spot product list and
 * addCart, then follows one good from the search tab into the cart. The badge goes from 2, taken
 * from listCart, to 3, taken from the addCart reply, which is how the test knows the add was
 * answered. The sent request must carry the good's sku and serial code from the list reply.
 */
package com.nordarex.qipei.mall;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.SearchActivityTest.await;
import static org.junit.Assert.assertEquals;

/** Sales hall: the search tab lists spot goods from the menu's tab, and a tapped good goes to the spot cart. */
@RunWith(RobolectricTestRunner.class)
public class SaleGoodsListActivityTest {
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
    public void aSearchedSpotGoodGoesToTheSpotCart() throws Exception {
        // A single menu entry of type 3; the goods shown under the tab come from
        // querySpotProductList.
        backend.answer("diqinGw.user.getMenuByCode", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"data\":[{\"type\":3,\"url\":\"10102\",\"name\":\"现货\"}]}}");
        backend.answer("oa.listCart", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"cart\":{\"skutotalNum\":2}}}");
        // One good only, so the list should hold exactly one row; its skuId and serialCode are
        // what addCart must send back.
        backend.answer("oa.querySpotProductList", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"skuId\":\"100\",\"serialCode\":\"S1\",\"skuName\":\"机油\",\"skuPrice\":25,\"stockBalance\":4}]}}");
        backend.answer("oa.addCart", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"cart\":{\"skutotalNum\":3}}}");
        SaleGoodsListActivity activity = Robolectric.buildActivity(SaleGoodsListActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.tv_cart_num);
        // Waits until the menu has been requested and the badge shows the starting count of 2 from
        // listCart.
        await(() -> backend.last("diqinGw.user.getMenuByCode") != null && "2".contentEquals(badge.getText()));

        ((ViewGroup) activity.findViewById(R.id.tabsview)).getChildAt(1).performClick();
        // The recycler view is looked up inside the lambda because it may exist only once the
        // tab's page is built.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycleview);
            return list != null && list.getChildCount() == 1;
        });
        RecyclerView list = activity.findViewById(R.id.recycleview);
        list.getChildAt(0).findViewById(R.id.btn_add_cart).performClick();
        // The badge reads 3 only after the addCart reply's skutotalNum has been applied.
        await(() -> "3".contentEquals(badge.getText()));

        assertEquals("3", badge.getText().toString());
        JSONObject sent = new JSONObject(backend.last("oa.addCart").param("data"));
        assertEquals("100", sent.getString("skuId"));
        assertEquals("S1", sent.getString("serialCode"));
    }
}
