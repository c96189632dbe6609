/*
 * Runs the My goods screen through its two tabs and its add button. The screen is opened through
 * MsgConstans.jump from a CheckoutInvoiceActivity host, with the shop id set first. The commission
 * tab's list is read for its name, price and commission, and its request for the onShelves flag.
 * Next the own tab is opened, its list read, and its request checked for the shop id. Finally the
 * title bar's right button must start ProductAddedActivity.
 */
package com.nordarex.qipei.mallnew;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CheckoutInvoiceActivity;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.mallnew.fragment.CommissionGoodsFragment;
import com.nordarex.qipei.mallnew.fragment.ProductInfoOwnFragment;
import com.nordarex.qipei.utils.LoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My goods: the menu opens the commission goods, the own-goods tab lists the shop's own products, the add button opens the publish form. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoActivityTest {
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

    /**
     * Lays out from the root view so rows exist in whichever tab's list is passed, then reads the
     * first row's name.
     */
    private static String name(RecyclerView list) {
        Looping.layout(list.getRootView());
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Returns the view of the first fragment of the given class, or null if none is attached; the
     * own-tab wait relies on that null.
     */
    private static View tab(ProductInfoActivity goods, Class<?> type) {
        for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void showsCommissionThenOwnGoodsAndOpensThePublishForm() throws Exception {
        // Set before the screen opens so the own-goods request can carry shop S1.
        LoginHelper.setShopId("S1");
        backend.answer("prod4api2gateway.api.gateway.prod.commission_product_by_pin", "{\"success\":true,\"code\":0,\"data\":"
                + "{\"index\":1,\"pageCount\":1,\"pageList\":[{\"skuid\":\"11\",\"skuName\":\"雨刮器\",\"price\":20,\"jdPrice\":25,\"stock\":5,"
                + "\"commissionControl\":1,\"commissionPercentage\":10}]}}");
        // The own-goods list is answered under the shared key, with one row for skuId 22.
        backend.answer("", "{\"code\":0,\"msg\":\"\",\"data\":{\"dataList\":[{\"skuId\":22,\"skuName\":\"自营机油\",\"sellPrice\":35}]}}");
        CheckoutInvoiceActivity host = Robolectric.buildActivity(CheckoutInvoiceActivity.class).setup().get();
        // Code "1" must start ProductInfoActivity; the intent is taken from the host and used to
        // build that activity.
        MsgConstans.jump(host, "1");
        ProductInfoActivity goods = Robolectric.buildActivity(ProductInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        View commission = tab(goods, CommissionGoodsFragment.class);
        RecyclerView commissionList = commission.findViewById(R.id.recycleview);
        Looping.await(() -> commissionList.getAdapter().getItemCount() > 0);
        assertEquals("雨刮器", name(commissionList));
        // The expected 2.50 is 10 percent of jdPrice 25, not of price 20, and the price is shown
        // with two decimals as 25.00.
        assertEquals("the price and the commission it gives", "¥ 25.00 ¥ 2.50",
                ((TextView) commissionList.getChildAt(0).findViewById(R.id.tv_price)).getText() + " "
                        + ((TextView) commissionList.getChildAt(0).findViewById(R.id.tv_profit)).getText());
        // The commission list must be requested with onShelves "1".
        assertEquals("1", new JSONObject(backend.last("prod4api2gateway.api.gateway.prod.commission_product_by_pin").param("data")).getString("onShelves"));

        Looping.tap(goods.findViewById(R.id.own_tv));
        // Waits until the own-goods fragment is attached, since it may not exist before the tap.
        Looping.await(() -> tab(goods, ProductInfoOwnFragment.class) != null);
        View own = tab(goods, ProductInfoOwnFragment.class);
        RecyclerView ownList = own.findViewById(R.id.recycleview);
        Looping.await(() -> ownList.getAdapter() != null && ownList.getAdapter().getItemCount() > 0);
        assertEquals("自营机油", name(ownList));
        // The own-goods body must carry the shop id set at the start.
        assertEquals("S1", new JSONObject(backend.last("").param("body")).getString("shopId"));

        Looping.tap(goods.findViewById(R.id.navigation_right_btn));
        // The right-hand title button must open the publish form.
        Intent add = shadowOf(goods).getNextStartedActivity();
        assertEquals(ProductAddedActivity.class.getName(), add.getComponent().getClassName());
    }
}
