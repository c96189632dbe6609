/*
 * Drives SpotSaleActivity against canned cart and settle replies. It also tests
 * ShoppingGuideAdapter on its own. The cart from setUp has one row of 2 items at 20 each, so the
 * total is 40. Settling sends the phone and amount and opens CheckoutCounterActivity with the
 * returned order number. Other tests cover the delivery dialog, state restore, the guide list, the
 * serial-number row, and the price cut, which must survive a return from the address picker.
 */
package com.nordarex.qipei.sell.spotsale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.ChoseAddressActivity;
import com.nordarex.qipei.sell.adapter.ShoppingGuideAdapter;
import com.nordarex.qipei.sell.bean.ShoppingGuideBean;
import com.nordarex.qipei.sell.checkout.CheckoutCounterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The walk-in till: the cart's goods are settled with the buyer's phone, and the order goes to the checkout counter. */
@RunWith(RobolectricTestRunner.class)
public class SpotSaleActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
        // The default cart: skuId 5, 2 items at a price of 20, stock 9, for a total of 40.
        backend.answer("addedGoodsList", "{\"success\":true,\"code\":0,\"data\":{\"skuTotalNum\":2,\"skuTotalAmount\":40,"
                + "\"cartProductResponse\":[{\"skuId\":5,\"goodsName\":\"Wiper\",\"goodsPrice\":20,\"goodsNum\":2,\"stock\":9}]}}");
        backend.answer("getEncryptToken", "{\"code\":0,\"data\":{\"token\":\"t\"}}");
        // The orderNo 7001 returned here must become the checkout's ORDER_ID.
        backend.answer("gotoSettle", "{\"success\":true,\"code\":0,\"data\":{\"orderNo\":7001}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void settlingTheCartOpensTheCheckoutCounter() throws Exception {
        SpotSaleActivity activity = Robolectric.buildActivity(SpotSaleActivity.class).setup().get();
        // The cart must have been requested before the phone is typed.
        await(() -> backend.last("addedGoodsList") != null);
        ((EditText) activity.findViewById(R.id.mobile_number_et)).setText("123");
        // The three-digit phone "123" is rejected with the need-phone toast, and no settle request
        // is sent.
        tap(activity.findViewById(R.id.btn_submit));
        assertEquals(activity.getString(R.string.spotsale_submit_order_need_phone), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("gotoSettle"));

        ((EditText) activity.findViewById(R.id.mobile_number_et)).setText("13800138000");
        tap(activity.findViewById(R.id.btn_submit));
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity can
        // read it below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckoutCounterActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(7001L, checkout.getLongExtra("ORDER_ID", 0));
        // The amount 40.0 comes from the cart total of 2 × 20.
        assertEquals(40.0, checkout.getDoubleExtra("VERIFY_AMOUNT", 0), 0.001);
        JSONObject settle = new JSONObject(backend.last("gotoSettle").param("body"));
        assertEquals("13800138000", settle.getString("phone"));
        // The settle body repeats the phone as typed and the order amount 40.
        assertEquals(40, settle.getInt("orderAmount"));
    }

    @Test
    public void aRowsDeliveryWayIsChosenInItsDialog() throws Exception {
        // The same cart as setUp, but the row carries deliverWay 1, so the deliver field is shown.
        backend.answer("addedGoodsList", "{\"success\":true,\"code\":0,\"data\":{\"skuTotalNum\":2,\"skuTotalAmount\":40,"
                + "\"cartProductResponse\":[{\"skuId\":5,\"goodsName\":\"Wiper\",\"goodsPrice\":20,\"goodsNum\":2,\"stock\":9,\"deliverWay\":1}]}}");
        SpotSaleActivity activity = Robolectric.buildActivity(SpotSaleActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.tv_deliver) != null);
        tap(activity.findViewById(R.id.tv_deliver));
        // The delivery chooser is a DialogFragment added under the empty tag.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        View chooser = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
        // Choosing this layout and confirming must send an updateGoods request with deliverWay 2.
        tap(chooser.findViewById(R.id.chose_deliver_self_layout_rl));
        tap(chooser.findViewById(R.id.chose_confirm_tv));
        await(() -> backend.last("updateGoods") != null);
        assertEquals(2, new JSONObject(backend.last("updateGoods").param("body")).getInt("deliverWay"));
    }

    @Test
    public void anOpenDeliveryDialogClosesWhenTheTillIsRestored() throws Exception {
        backend.answer("addedGoodsList", "{\"success\":true,\"code\":0,\"data\":{\"skuTotalNum\":2,\"skuTotalAmount\":40,"
                + "\"cartProductResponse\":[{\"skuId\":5,\"goodsName\":\"Wiper\",\"goodsPrice\":20,\"goodsNum\":2,\"stock\":9,\"deliverWay\":1}]}}");
        ActivityController<SpotSaleActivity> controller = Robolectric.buildActivity(SpotSaleActivity.class).setup();
        await(() -> controller.get().findViewById(R.id.tv_deliver) != null);
        tap(controller.get().findViewById(R.id.tv_deliver));
        await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("") != null);

        Bundle saved = new Bundle();
        // The state is saved while the dialog fragment is still attached.
        controller.pause().stop().saveInstanceState(saved);
        // A new till is built from the saved bundle. The test expects no fragment under the empty
        // tag to be left after recreation.
        SpotSaleActivity recreated = Robolectric.buildActivity(SpotSaleActivity.class).setup(saved).get();
        await(() -> recreated.getSupportFragmentManager().findFragmentByTag("") == null);
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void aTappedGuideRowReportsItsOwnPosition() throws Exception {
        // Tests the adapter alone in a plain RecyclerView on an empty Activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ShoppingGuideAdapter adapter = new ShoppingGuideAdapter(host);
        // The sentinel -2 differs from every row position and from RecyclerView.NO_POSITION (-1).
        // The assertion can only pass if the listener really ran with 0.
        int[] reported = {-2};
        adapter.setSelectListener((viewId, position) -> reported[0] = position);
        list.setAdapter(adapter);
        adapter.setGuideList(Arrays.asList(new ShoppingGuideBean()));
        // Lays the list out so row 0 exists as a child view before it is tapped.
        Looping.layout(list);
        tap(list.getChildAt(0).findViewById(R.id.guide_name));
        assertEquals(0, reported[0]);
    }

    @Test
    public void theSameGuideListGivenAgainKeepsItsGuides() {
        ShoppingGuideAdapter adapter = new ShoppingGuideAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        // The same mutable list is given to the adapter twice. Neither the list nor the adapter's
        // count may drop below 2.
        List<ShoppingGuideBean> guides = new ArrayList<>(Arrays.asList(new ShoppingGuideBean(), new ShoppingGuideBean()));
        adapter.setGuideList(guides);
        adapter.setGuideList(guides);
        assertEquals(2, guides.size());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void aSerialNumberRowCannotBeRaised() throws Exception {
        // A one-item row with serial number "SN1" and stock 5. Its add button must be disabled
        // even though stock allows more.
        backend.answer("addedGoodsList", "{\"success\":true,\"code\":0,\"data\":{\"skuTotalNum\":1,\"skuTotalAmount\":20,"
                + "\"cartProductResponse\":[{\"skuId\":5,\"goodsName\":\"Wiper\",\"goodsPrice\":20,\"goodsNum\":1,\"stock\":5,\"sn\":\"SN1\"}]}}");
        SpotSaleActivity activity = Robolectric.buildActivity(SpotSaleActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.iv_add_count) != null);
        assertFalse(activity.findViewById(R.id.iv_add_count).isEnabled());
    }

    @Test
    public void aPriceCutTypedWithoutTheYuanSignKeepsAllItsDigits() throws Exception {
        SpotSaleActivity activity = Robolectric.buildActivity(SpotSaleActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.iv_add_count) != null);
        tap(activity.findViewById(R.id.discounts_money));
        // The price-cut tap opens a dialog, and the test reads it as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The buyer clears the "¥" in front and types the cut.
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("12");
        tap(dialog.findViewById(R.id.positive_btn));
        // The typed "12" is shown as "-¥12.00", with the sign added and two decimals.
        assertEquals("-¥12.00", ((TextView) activity.findViewById(R.id.discounts_money)).getText().toString());
    }

    @Test
    public void aPriceCutStaysWhenTheAddressPickerReturnsToTheSameCart() throws Exception {
        // realPayFee 28 is what the check returns once the cut is applied. The till's total must
        // show it.
        backend.answer("verifimoney", "{\"success\":true,\"code\":0,\"data\":{\"realPayFee\":28}}");
        ActivityController<SpotSaleActivity> controller = Robolectric.buildActivity(SpotSaleActivity.class).setup();
        SpotSaleActivity activity = controller.get();
        // This test waits for two cart loads at start. The return from the picker is then expected
        // to cause the third.
        await(() -> backend.requests("addedGoodsList").size() == 2 && activity.findViewById(R.id.iv_add_count) != null);
        tap(activity.findViewById(R.id.discounts_money));
        // Runs pending main-thread work so that the price-cut dialog is the latest one before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("12");
        tap(dialog.findViewById(R.id.positive_btn));
        TextView cut = activity.findViewById(R.id.discounts_money);
        assertEquals("-¥12.00", cut.getText().toString());

        tap(activity.findViewById(R.id.address_layout));
        assertEquals(ChoseAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The number of checks before leaving, so a new check after the return can be detected.
        int verified = backend.requests("verifimoney").size();
        // Stopping, restarting and resuming the same controller stands for coming back from the
        // address picker without picking anything.
        controller.pause().stop().restart().start().resume(); // the user backs out of the picker
        // Waits for the third cart load and then for either a new check or a cleared cut field.
        // Either outcome ends the wait, and the assertions below then require the cut to still
        // show 12.
        await(() -> backend.requests("addedGoodsList").size() == 3
                && (backend.requests("verifimoney").size() > verified || cut.getText().length() == 0));
        await(() -> ((TextView) activity.findViewById(R.id.spot_sale_total_money_tv)).getText().toString().contains("28"));

        assertEquals("-¥12.00", cut.getText().toString());
        // The total must use the spot-money string formatted with 28.00.
        assertEquals(activity.getString(R.string.spotsale_spot_money, "28.00"),
                ((TextView) activity.findViewById(R.id.spot_sale_total_money_tv)).getText().toString());
    }
}
