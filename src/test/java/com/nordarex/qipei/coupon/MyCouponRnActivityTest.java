/*
 * Checks that MsgConstans.jump with "coupons" starts MyCouponRnActivity, and that the page carries
 * the shop and department set in LoginHelper. The intent captured from the host is built into the
 * activity. The test then reads its RN page name, its React params and its registered native
 * module.
 */
package com.nordarex.qipei.coupon;

import android.content.Intent;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CheckoutInvoiceActivity;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My coupons (RN): the menu's coupons entry opens the coupon list page for the user's shop. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponRnActivityTest {

    @Test
    public void theCouponsMenuOpensTheShopsCouponList() {
        AppHost.install();
        // Seeds the values the React params must carry: shopId S1 and departNo D9.
        LoginHelper.setShopId("S1");
        LoginHelper.setDepartNo("D9");
        CheckoutInvoiceActivity host = Robolectric.buildActivity(CheckoutInvoiceActivity.class).setup().get();
        MsgConstans.jump(host, "coupons");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCouponRnActivity.class.getName(), next.getComponent().getClassName());

        MyCouponRnActivity coupons = Robolectric.buildActivity(MyCouponRnActivity.class, next).setup().get();
        assertEquals("myCouponList", ((TextView) coupons.findViewById(R.id.rn_page)).getText().toString());
        assertEquals("S1", coupons.getReactParams().getString("shopId"));
        assertEquals("D9", coupons.getReactParams().getString("departNo"));
        // RNInterfaceCenter is available from the activity once it has been set up.
        assertNotNull(coupons.getNativeModule("RNInterfaceCenter"));
    }
}
