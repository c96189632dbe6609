/*
 * Implements the settlement SDK's navigation callbacks. A submit-order result either starts a
 * payment URL request or shows the server message. Coupon, invoice and address callbacks open the
 * app's own screens, and the remaining callbacks have empty bodies. The coupon and invoice screens
 * are both started with the same request code.
 */
package com.nordarex.qipei.aura.settlement;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.activity.CheckoutAddressRnActivity;
import com.nordarex.qipei.activity.CheckoutInvoiceActivity;
import com.nordarex.qipei.joinfloor.coupon.SettlementCouponListActivity;
import com.nordarex.qipei.mallnew.presenter.PayUrlPresenter;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.lib.settlement.openapi.inter.ISettlementJump;
import com.weltetia.sdk.oklog.OKLog;

import org.json.JSONObject;

public class OpenSettlementJump implements ISettlementJump {
    /**
     * Shared by the coupon and invoice launches, so a result handler cannot tell those two apart
     * by request code alone.
     */
    private static final int INVOICE_REQUEST_CODE = 1101;

    @Override
    public void settlmentJumpToPay(final FragmentActivity compactBaseActivity, JSONObject jsonObject) {
        // 这里可以进行收银台跳转
        try {
            // jsonObject is expected to carry the submit response as a JSON string under
            // submitOrderJson, plus an integer paymentId.
            String submitOrderJson = jsonObject.optString("submitOrderJson");
            JDJSONObject jdjsonObject = JDJSON.parseObject(submitOrderJson, JDJSONObject.class);
            boolean success = jdjsonObject.optBoolean("success");
            if(success){//跳转收银台
                JDJSONObject dataJson = jdjsonObject.optJSONObject("data");
                if(dataJson!=null){
                    String orderId = dataJson.optString("orderId");
                    // getInt throws if paymentId is missing or not numeric; the catch below
                    // swallows that, and no payment request is made.
                    int paymentId = jsonObject.getInt("paymentId");
                    PayUrlPresenter mPayUrlPresenter = new PayUrlPresenter(compactBaseActivity);
                    // paymentId is passed on as a decimal string, for example 4 becomes "4".
                    mPayUrlPresenter.requestPayUrl(orderId, paymentId+"", null, compactBaseActivity);
                }
            }else{
                String msg = jdjsonObject.optString("msg");
                // A failed submit with an empty msg shows nothing to the user.
                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.show(compactBaseActivity, msg);
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure ends here with only a printed stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void showAddressListWithCurrentSelected(long l) {
        //跳转新的地址列表

    }

    @Override
    public void fetchAddressList(int i) {
        // 地址列表

    }

    @Override
    public void showCreateAddressWithNavigation(JSONObject jsonObject) {
        //创建地址

    }

    @Override
    public void settlementJumptoCoupon(CompactBaseActivity compactBaseActivity, Bundle bundle) {
        //跳转优惠券
        SettlementCouponListActivity.startActivity(compactBaseActivity, INVOICE_REQUEST_CODE, bundle);
    }

    @Override
    public void settlementJumptoInvoice(CompactBaseActivity compactBaseActivity, Bundle bundle) {
        //发票
        if (OKLog.D) { OKLog.d("OpenSettlementJump","settlementJumpToInvoice ");}
        // The incoming bundle is not forwarded; only the request code reaches the invoice screen.
        CheckoutInvoiceActivity.start(compactBaseActivity, INVOICE_REQUEST_CODE);
    }

    @Override
    public void settlementJumptoPayment(CompactBaseActivity compactBaseActivity, Bundle bundle) {
        //支付方式
    }

    @Override
    public void settlementJumptoShipment(CompactBaseActivity compactBaseActivity, JSONObject jsonObject) {
        //不需要的

    }

    @Override
    public void settlmentJumptoCommodityList(CompactBaseActivity compactBaseActivity, Bundle bundle) {
        //商品清单
    }

    @Override
    public void fetchAddressList(final CompactBaseActivity compactBaseActivity, Bundle bundle) {
        // 地址列表
        if (OKLog.D) { OKLog.d("OpenSettlementJump","fetchAddressList ");}
        // Starts the address screen with 0 as its second argument; the bundle is not passed along.
        CheckoutAddressRnActivity.start(compactBaseActivity, 0);
    }
}
