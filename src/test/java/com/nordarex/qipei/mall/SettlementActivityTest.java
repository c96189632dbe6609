/*
 * Runs checkout end to end under Robolectric. A test builds the screen leading to
 * SettlementActivity, takes the intent it started and builds SettlementActivity from it. It then
 * waits for the total, submits, and takes the next intent to check the pay page. Two flows are
 * covered: the purchase cart through the purchase order methods, and a spot product's buy now
 * through fastOrder and submitOrder. Other tests build SettlementActivity from a hand-made intent
 * whose type extra, 0 or 1, reaches one flow directly.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.widget.settlement.UserInfoCard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: from the purchase cart or a product's 'buy now', settle, submit, and the order's pay page opens. */
@RunWith(RobolectricTestRunner.class)
public class SettlementActivityTest {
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
     * Waits with peek, which leaves the intent queued, then takes it with get so the following
     * call sees the next start. Calling get straight away could return null before the activity
     * has started anything.
     */
    private static Intent next(Activity activity) throws Exception {
        Looping.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theCartsCheckedGoodsAreSettledSubmittedAndPaid() throws Exception {
        // One checked row, count 2 at 12.5, so the settlement total should read 25.00.
        backend.answer("wjPurchase.purchase.cart.get", "{\"success\":true,\"code\":0,\"data\":{\"cartInfo\":{\"checkedAmount\":\"25\","
                + "\"checkedSkuNum\":1,\"availableCount\":1,\"itemBean\":[{\"sku\":\"100\",\"skuName\":\"刹车片\",\"skuNum\":2,\"checked\":true,\"finalPrice\":\"12.5\"}]}}}");
        // paymentInfoVo names payment 4 as the chosen way, which is the id expected in the payUrl
        // request later.
        backend.answer("wjPurchase.order.purchase.settlementOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"tradeInfo\":{"
                + "\"addressInfoVo\":{\"name\":\"王五\",\"mobile\":\"13800000000\",\"addressDetail\":\"一号路\"},"
                + "\"purChaseCartItemVos\":[{\"skuName\":\"刹车片\",\"skuNum\":2,\"finalPrice\":12.5}],"
                + "\"paymentInfoVos\":[{\"paymentId\":4}],\"paymentInfoVo\":{\"paymentId\":4}}}}");
        backend.answer("wjPurchase.order.purchase.checkOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true}}");
        // submitOrder answers orderId 77 with paymentId 4, and payUrlOrder's reply supplies the
        // address the pay page must open.
        backend.answer("wjPurchase.order.purchase.submitOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"orderId\":77,\"paymentId\":4}}");
        backend.answer("wjPurchase.order.purchase.payUrlOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"payUrl\":\"https://pay.example/77\"}}");

        CartPurchaseActivity cart = Robolectric.buildActivity(CartPurchaseActivity.class).setup().get();
        // Same readiness check as the cart tests: the rows are bound and settling is enabled.
        Looping.await(() -> CartPurchaseActivityTest.answered(cart) && cart.findViewById(R.id.cart_settle_button).isEnabled());
        cart.findViewById(R.id.cart_settle_button).performClick();
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, next(cart)).setup().get();
        TextView total = settlement.findViewById(R.id.tv_total);
        Looping.await(() -> total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().contains("25.00"));
        // Coming from the purchase cart, the settlement request is expected to carry type "1".
        assertEquals("1", new JSONObject(backend.last("wjPurchase.order.purchase.settlementOrder").param("data")).getString("type"));

        settlement.findViewById(R.id.btn_submit).performClick();
        Intent pay = next(settlement);
        // The pay page is a WebViewActivity whose AppToH5Bean extra under "data" holds the payUrl.
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/77", ((AppToH5Bean) pay.getSerializableExtra("data")).getUrl());
        assertEquals("4", new JSONObject(backend.last("wjPurchase.order.purchase.payUrlOrder").param("data")).getString("paymentId"));
        // The settlement screen is expected to finish once it hands off to the pay page.
        assertTrue(settlement.isFinishing());
    }

    @Test
    public void buyingASpotSkuNowChecksItOutAsASaleAndOpensItsPayPage() throws Exception {
        // Stock of 3 for sku 500, so buying one is allowed.
        backend.answer("oa.querySpotProductDetail", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"detail\":{\"skuId\":500,\"skuName\":\"机油\",\"price\":\"9.9\",\"stock\":3}}}");
        // fastOrder answers with a check whose uuid is u1 and payAmount is 9.9; the total should
        // show this with two decimals, 9.90.
        backend.answer("oa.fastOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"orderCheckVo\":{\"uuid\":\"u1\",\"payAmount\":9.9,"
                + "\"goodsInfoList\":[{\"skuName\":\"机油\",\"skuNum\":1,\"skuPrice\":9.9}]}}}");
        backend.answer("oa.submitOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"url\":\"https://pay.example/u1\"}}");

        // Type "200" marks a spot product, and its serial code SN1 must reach fastOrder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("type", "200").putExtra("skuId", "500").putExtra("serialCode", "SN1");
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waits for the detail request and for at least one fragment to be attached before the buy
        // now button is tapped.
        Looping.await(() -> backend.last("oa.querySpotProductDetail") != null && product.getSupportFragmentManager().getFragments().size() > 0);
        Looping.tap(product.findViewById(R.id.product_detail_buy_now));
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, next(product)).setup().get();
        TextView total = settlement.findViewById(R.id.tv_total);
        Looping.await(() -> total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().contains("9.90"));
        JSONObject check = new JSONObject(backend.last("oa.fastOrder").param("data"));
        // Buy now sends a count of one.
        assertEquals("1", check.getString("count"));
        assertEquals("SN1", check.getString("serialCode"));

        settlement.findViewById(R.id.btn_submit).performClick();
        Intent pay = next(settlement);
        assertEquals("https://pay.example/u1", ((AppToH5Bean) pay.getSerializableExtra("data")).getUrl());
        // submitOrder is keyed by the uuid from the fastOrder check.
        assertEquals("u1", new JSONObject(backend.last("oa.submitOrder").param("data")).getString("uuid"));
    }

    @Test
    public void aPurchaseWithPaymentWaysButNoDefaultStillSettles() throws Exception {
        // Two payment ways are listed but there is no paymentInfoVo, so no way is chosen by
        // default.
        backend.answer("wjPurchase.order.purchase.settlementOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"tradeInfo\":{"
                + "\"addressInfoVo\":{\"name\":\"王五\",\"mobile\":\"13800000000\",\"addressDetail\":\"一号路\"},"
                + "\"purChaseCartItemVos\":[{\"skuName\":\"刹车片\",\"skuNum\":2,\"finalPrice\":12.5}],"
                + "\"paymentInfoVos\":[{\"paymentId\":4},{\"paymentId\":1}]}}}");

        // Type 0 opens the purchase settlement directly, without a cart screen; the total of 25.00
        // comes from 2 × 12.5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class).putExtra("type", 0);
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        TextView total = settlement.findViewById(R.id.tv_total);
        Looping.await(() -> total.getText().length() > 0);
        assertTrue(total.getText().toString(), total.getText().toString().contains("25.00"));
        RadioButton online = settlement.findViewById(R.id.online_pay);
        // Online payment is offered but left unchecked, since the reply named no default.
        assertEquals(View.VISIBLE, online.getVisibility());
        assertFalse(online.isChecked());
    }

    @Test
    public void aCouponTheLatestCheckLeavesUncheckedIsNoLongerUsed() throws Exception {
        // Spot checkout: fastOrder loads first, then updateCheckOut answers with coupon 5 checked
        // and a payAmount of 8.9.
        backend.answer("oa.fastOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"orderCheckVo\":{\"uuid\":\"u1\",\"payAmount\":9.9,"
                + "\"goodsInfoList\":[{\"skuName\":\"机油\",\"skuNum\":1,\"skuPrice\":9.9}]}}}");
        backend.answer("oa.updateCheckOut", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"orderCheckVo\":{\"uuid\":\"u1\",\"payAmount\":8.9,"
                + "\"buyerTel\":\"13800000000\",\"couponInfoList\":[{\"id\":5,\"name\":\"减1元\",\"checked\":true},{\"id\":6,\"name\":\"减2元\"}]}}}");
        // Type 1 with a sku, a num and a serial code starts the spot flow directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("type", 1).putExtra("skuId", "500").putExtra("num", 1).putExtra("serialCode", "SN1");
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        TextView total = settlement.findViewById(R.id.tv_total);
        Looping.await(() -> total.getText().length() > 0);

        ((EditText) settlement.findViewById(R.id.et_mobile_number)).setText("13800000000");
        // After the mobile number is set, the coupon line is expected to show coupon 5's name,
        // since the updateCheckOut reply marks it checked.
        TextView coupon = settlement.findViewById(R.id.tv_use_coupon);
        Looping.await(() -> "减1元".contentEquals(coupon.getText()));

        // The buyer picks the other coupon, and the next check takes neither.
        backend.answer("oa.updateCheckOut", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"orderCheckVo\":{\"uuid\":\"u1\",\"payAmount\":9.9,"
                + "\"buyerTel\":\"13800000000\",\"couponInfoList\":[{\"id\":5,\"name\":\"减1元\"},{\"id\":6,\"name\":\"减2元\"}]}}}");
        // The reply was replaced before this tap, so the check sent after the pick gets the answer
        // where no coupon is checked.
        Looping.tap(coupon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView coupons = sheet.findViewById(R.id.lv_coupon);
        // Position 2 picks coupon 6, as the useCouponId asserted below shows.
        coupons.performItemClick(null, 2, 2);
        // The latest reply checks neither coupon, so the label shows the not-used text even though
        // 6 was requested.
        Looping.await(() -> "不使用".contentEquals(coupon.getText()));

        assertEquals("6", new JSONObject(backend.last("oa.updateCheckOut").param("data")).getString("useCouponId"));
        assertEquals("不使用", coupon.getText().toString());
        // The card's data holds coupon id 0, which follows the latest reply rather than the
        // buyer's pick.
        assertEquals(0, ((UserInfoCard) settlement.findViewById(R.id.user_info_card)).getData().getUseCouponId());
    }
}
