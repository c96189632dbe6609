/*
 * Follows coupon picking at checkout through SettlementCouponListActivity.
 * OpenSettlementJump.settlementJumptoCoupon takes a Bundle whose couponIds and couponListVo values
 * are JSON strings, and starts the activity for a result with request code 1101. The activity
 * turns those strings into React params: couponIds becomes a string list, and couponListVo, a
 * one-element array here, becomes a couponList bundle. When the page calls jumpToDismissCoupon
 * with its picks, the activity finishes with result code 4 and returns the ids joined by commas,
 * together with couponOpType 1.
 */
package com.nordarex.qipei.joinfloor.coupon;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.settlement.OpenSettlementJump;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking coupons at checkout (RN): the checkout's chosen coupons and list reach the page, and the page's choice goes back as a result. */
@RunWith(RobolectricTestRunner.class)
public class SettlementCouponListActivityTest {

    @Test
    public void theCheckoutsCouponsReachThePageAndThePicksGoBack() {
        AppHost.install();
        CompactBaseActivity checkout = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        Bundle chosen = new Bundle();
        chosen.putString("couponIds", "[\"c1\"]");
        chosen.putString("couponListVo", "[{\"availableCoupons\":[{\"couponId\":\"c1\"}],\"unavailableCoupons\":[]}]");
        new OpenSettlementJump().settlementJumptoCoupon(checkout, chosen);
        // getNextStartedActivityForResult pops the recorded start together with its request code.
        ShadowActivity.IntentForResult open = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(1101, open.requestCode);

        SettlementCouponListActivity page = Robolectric.buildActivity(SettlementCouponListActivity.class, open.intent).setup().get();
        assertEquals("apolloCoupon", ((TextView) page.findViewById(R.id.rn_page)).getText().toString());
        Bundle params = page.getReactParams();
        // The JSON array ["c1"] arrives as a one-element string list.
        assertEquals(Arrays.asList("c1"), params.getStringArrayList("couponIds"));
        // availableCoupons is read back as a Serializable list, and its single entry matches the
        // one coupon in couponListVo.
        assertEquals(1, ((ArrayList<?>) params.getBundle("couponList").getSerializable("availableCoupons")).size());

        HashMap<String, Object> picks = new HashMap<>();
        picks.put("backPage", "checkout");
        // The picks are an ArrayList; the result joins them as "c1,c2", with no spaces.
        picks.put("couponIds", new ArrayList<>(Arrays.asList("c1", "c2")));
        ((RNInterfaceCenter) page.getNativeModule("RNInterfaceCenter")).callNative("jumpToDismissCoupon", picks, null);
        // Drains the main looper so that the finish and the result set by the call take effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(4, shadowOf(page).getResultCode());
        assertEquals("c1,c2", shadowOf(page).getResultIntent().getStringExtra("couponIds"));
        // The -1 default makes a missing couponOpType fail the check.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("couponOpType", -1));
    }
}
