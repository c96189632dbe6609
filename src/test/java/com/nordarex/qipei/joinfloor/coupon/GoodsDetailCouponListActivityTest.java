/*
 * Follows coupons from a product page's floor to the React Native coupon list and back.
 * GoodsDetailCouponFloor binds JSON holding canFetch and canUse coupons into a summary text, and
 * its button starts GoodsDetailCouponListActivity. The sku comes from LoginHelper, not from the
 * floor data. The list must show the apolloCoupon page with skuId and subId detailPage in its
 * params, and a jumpToDismissCoupon call through RNInterfaceCenter finishes it.
 */
package com.nordarex.qipei.joinfloor.coupon;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons on a product page: the floor sums up the coupons, its button opens the RN coupon list for the sku, the page closes it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailCouponListActivityTest {

    @Test
    public void theFloorOpensTheSkusCouponListAndThePageClosesIt() throws Exception {
        AppHost.install();
        // The sku id is set before the floor is built; the list's skuId param reads back this same
        // 100.
        LoginHelper.setSkuId(100L);
        CompactBaseActivity product = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        GoodsDetailCouponFloor floor = new GoodsDetailCouponFloor(product, new BaseFloorData(), "coupon", new FrameLayout(product));
        CommonBaseTemplateEntity entity = new CommonBaseTemplateEntity();
        // There is one canFetch coupon with quota 100 and one canUse coupon with quota 200. The
        // summary starts with the first and lists the second after a comma.
        entity.mData = JDJSON.parseObject("{\"canFetch\":[{\"couponStyle\":0,\"couponQuota\":100,\"couponAmount\":10}],"
                + "\"canUse\":[{\"couponStyle\":3,\"couponQuota\":200,\"couponAmount\":9}]}", JDJSONObject.class);
        floor.bindData(entity);
        String shown = ((TextView) floor.findViewById(R.id.join_coupon_content)).getText().toString();
        // The rendered summary is passed as the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(shown, shown.startsWith("满100") && shown.contains(",满200"));

        Looping.tap(floor.findViewById(R.id.join_coupon_btn));
        Intent next = shadowOf(product).getNextStartedActivity();
        GoodsDetailCouponListActivity list = Robolectric.buildActivity(GoodsDetailCouponListActivity.class, next).setup().get();
        // The rn_page view holds the name of the RN page that was opened.
        assertEquals("apolloCoupon", ((TextView) list.findViewById(R.id.rn_page)).getText().toString());
        assertEquals(100L, list.getReactEntity().getParams().getLong("skuId"));
        assertEquals("detailPage", list.getReactEntity().getParams().getString("subId"));

        HashMap<String, Object> params = new HashMap<>();
        // This call carries only backPage detail; no coupon ids come back from the product page.
        params.put("backPage", "detail");
        ((RNInterfaceCenter) list.getNativeModule("RNInterfaceCenter")).callNative("jumpToDismissCoupon", params, null);
        // Draining the main looper lets any work that the call posted run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }
}
