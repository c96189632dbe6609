/*
 * Checks the settlement hooks that AuraSettlementConfig.config registers in
 * OpenSettlementApiConfig: the pay jump, the normal-jump switch and the floor registry. Before
 * each test, setUp installs AppHost and starts a BackendStandIn that answers API calls by name and
 * records them. It then registers the config from a CheckoutInvoiceActivity and builds a separate
 * CompactBaseActivity as the checkout the hooks act on. The pay tests pass a submit result through
 * settlmentJumpToPay and read the started intent, the toast and the recorded requests. The floor
 * test builds the registered floor classes by reflection and reads their views and the presale
 * type kept by LoginHelper.
 */
package com.nordarex.qipei.aura.settlement;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CheckoutInvoiceActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.lib.settlement.openapi.OpenSettlementApiConfig;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's hooks into the platform checkout: a submitted order goes to its pay page, and the presale floors pick deposit or full payment. */
@RunWith(RobolectricTestRunner.class)
public class AuraSettlementConfigTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so canned answers and recorded requests
     * never carry over between tests.
     */
    private BackendStandIn backend;
    private CompactBaseActivity checkout;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // Registration happens once per test, before any hook is read from
        // OpenSettlementApiConfig.getConfig().
        AuraSettlementConfig.config(Robolectric.buildActivity(CheckoutInvoiceActivity.class).setup().get());
        // The activity handed to the hooks; the pay test inspects its started intents and its
        // finishing state.
        checkout = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Wraps a submit response the way the pay hook receives it: the raw submit JSON as a string
     * under submitOrderJson, plus paymentId 4. For example, submitted("{}") gives
     * {"submitOrderJson":"{}","paymentId":4}.
     */
    private static String submitted(String submit) throws Exception {
        return new JSONObject().put("submitOrderJson", submit).put("paymentId", 4).toString();
    }

    @Test
    public void aSubmittedOrderOpensItsPayPage() throws Exception {
        // The pay-URL API is answered before the jump, because the hook requests it after reading
        // a successful submit.
        backend.answer("wjPurchase.order.purchase.payUrlOrder", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,\"payUrl\":\"https://pay.example/77\"}}");
        OpenSettlementApiConfig.getConfig().getiSettlementJump().settlmentJumpToPay(checkout,
                new JSONObject(submitted("{\"success\":true,\"data\":{\"orderId\":\"77\"}}")));
        // Waiting for the checkout to finish also covers the asynchronous pay-URL request that
        // comes before the pay page is started.
        Looping.await(checkout::isFinishing);

        Intent pay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example/77", ((AppToH5Bean) pay.getSerializableExtra("data")).getUrl());
        // paymentId 4 from the wrapper is forwarded as the string "4" inside the request's data
        // JSON.
        assertEquals("4", new JSONObject(backend.last("wjPurchase.order.purchase.payUrlOrder").param("data")).getString("paymentId"));
        assertFalse(OpenSettlementApiConfig.getConfig().getiSettlementSwitch().isUseNormalJump());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() throws Exception {
        // No pay-URL answer is registered here, because a refused submit must not reach that API
        // at all; the last assertion checks this.
        OpenSettlementApiConfig.getConfig().getiSettlementJump().settlmentJumpToPay(checkout,
                new JSONObject(submitted("{\"success\":false,\"msg\":\"库存不足\"}")));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("wjPurchase.order.purchase.payUrlOrder").isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void presaleFloorsDefaultToDepositAndTheFullPaymentFloorSwitchesIt() throws Exception {
        // The registry maps floor ids to floor classes, and the two presale floors are looked up
        // by their literal keys.
        Map<String, Class> floors = OpenSettlementApiConfig.getConfig().getOnRegisterFloorListener().getRegisterFloorInfo();
        BaseFloor<?, CommonBaseTemplateEntity, ?, ?> deposit = floor(floors.get("jdsxysdj"), "jdsxysdj");
        BaseFloor<?, CommonBaseTemplateEntity, ?, ?> full = floor(floors.get("jdsxysqk"), "jdsxysqk");
        // One entity feeds both floors, so both read the same presalePayType 2, earnest 30 and
        // currentPrice "100".
        CommonBaseTemplateEntity entity = new CommonBaseTemplateEntity();
        entity.mData = JDJSON.parseObject("{\"presalePayType\":2,\"earnest\":30,\"banlancePrice\":\"70\",\"currentPrice\":\"100\"}", JDJSONObject.class);
        deposit.bindData(entity);
        full.bindData(entity);

        // After binding, the shared type reads 2, the earnest radio is checked and the full-price
        // radio is not. The two floors format prices differently: earnest 30 shows as "¥30", while
        // currentPrice "100" shows as "¥ 100" with a space.
        assertEquals(2, LoginHelper.getPresellAgreementFloorType());
        assertTrue(((RadioButton) deposit.findViewById(R.id.earnest_radio_btn)).isChecked());
        assertEquals("¥30", ((TextView) deposit.findViewById(R.id.earnest_price_view)).getText().toString());
        assertFalse(((RadioButton) full.findViewById(R.id.full_price_radio_btn)).isChecked());
        assertEquals("¥ 100", ((TextView) full.findViewById(R.id.full_price_view)).getText().toString());

        // Tapping the full-payment floor's base layout changes the shared type from 2 to 1.
        Looping.tap(full.findViewById(R.id.base_layout_presell));
        assertEquals(1, LoginHelper.getPresellAgreementFloorType());
    }

    /**
     * Builds a floor through its (Context, BaseFloorData, String, ViewGroup) constructor with the
     * checkout, an empty BaseFloorData, the floor id and a new FrameLayout parent. A class without
     * that constructor makes getConstructor throw NoSuchMethodException, which fails the test.
     */
    @SuppressWarnings("unchecked")
    private BaseFloor<?, CommonBaseTemplateEntity, ?, ?> floor(Class type, String mid) throws Exception {
        return (BaseFloor<?, CommonBaseTemplateEntity, ?, ?>) type.getConstructor(android.content.Context.class, BaseFloorData.class, String.class, android.view.ViewGroup.class)
                .newInstance(checkout, new BaseFloorData(), mid, new FrameLayout(checkout));
    }
}
