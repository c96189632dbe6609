/*
 * The caller hands over order id, amount and goods through startForResult, and onCreate reads them
 * back into fields that every later pay attempt reuses. A decoded barcode and a typed code both go
 * to pay. pay calls pauseResultHandling and passes those fields and the fixed constants to the
 * presenter. The presenter answers through getJPassPayResponse. Scanning is resumed only on empty
 * input or a null answer; any other answer ends the screen.
 */
package com.nordarex.qipei.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.sell.api.ISpotSaleJPassContract;
import com.nordarex.qipei.sell.api.SpotSaleJPassScanPresenter;
import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.bean.JPassPayStatusBean;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 京卡支付：扫（或输入）顾客的京卡码，带订单号、金额和商品下单；下单成功返回 RESULT_OK，收银台开始轮询支付结果
 */
public class JPassPayScanActivity extends BaseScanActivity implements ISpotSaleJPassContract.JPassPayScanView {

    //下单设备来源、支付通道、支付方式、扫码方式，与收银台聚合支付所传相同
    private static final int PAY_SOURCE = 2;
    private static final int PAY_TERMINAL = 4;
    private static final int PAY_CHANNEL = 2;
    private static final int SCAN_TYPE = 2;

    private SpotSaleJPassScanPresenter presenter;
    /**
     * Set once in onCreate and never changed, so a retry after a failure sends the same order,
     * amount and goods again.
     */
    private String orderId;
    private Double orderAmount;
    private ArrayList<JPassPayGoodsInfoBean> goodsList;

    /**
     * The goods are copied into an ArrayList because the extra must be Serializable and a plain
     * List isn't. A null list stays null here, and onCreate turns it into an empty one.
     */
    public static void startForResult(Activity activity, String orderId, Double orderAmount, List<JPassPayGoodsInfoBean> goodsList, int requestCode) {
        Intent intent = new Intent(activity, JPassPayScanActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("ORDER_AMOUNT", orderAmount);
        intent.putExtra("good_list", goodsList == null ? null : new ArrayList<>(goodsList));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SpotSaleJPassScanPresenter(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("ORDER_ID");
        // A null or missing amount reads back as 0, so the presenter then receives 0.0 rather than
        // null.
        orderAmount = intent.getDoubleExtra("ORDER_AMOUNT", 0);
        Serializable goods = intent.getSerializableExtra("good_list");
        // The unchecked cast relies on startForResult having stored an ArrayList. A null extra
        // becomes an empty list, so the presenter never gets null goods.
        goodsList = goods == null ? new ArrayList<JPassPayGoodsInfoBean>() : (ArrayList<JPassPayGoodsInfoBean>) goods;
    }

    @Override
    protected int getExtendLayoutId() {
        return 0;
    }

    @Override
    protected void initExtendView() {
    }

    @Override
    protected void onResultDecoded(Result rawResult) {
        pay(rawResult.getText());
    }

    @Override
    protected void onInputConfirmed(String inputCode) {
        pay(inputCode);
    }

    private void pay(String cardNum) {
        // Empty decoded text or blank input re-enables scanning at once instead of sending a
        // request with no card number.
        if (TextUtils.isEmpty(cardNum)) {
            resumeResultHandling();
            return;
        }
        // Paired with resumeResultHandling on the two failure paths; a success finishes the
        // activity without resuming.
        pauseResultHandling();
        presenter.goJPassPay(orderId, orderAmount, cardNum, PAY_SOURCE, PAY_TERMINAL, PAY_CHANNEL, SCAN_TYPE, goodsList);
    }

    @Override
    public void getJPassPayResponse(JPassPayStatusBean result) {
        // Only null counts as failure here. Any non-null bean is taken as a placed order, and its
        // fields aren't inspected.
        if (result == null) {
            MessageUtils.showToast(this, "京卡支付失败，请重新扫码");
            resumeResultHandling();
            return;
        }
        // No data intent is attached, so the caller learns only that the order was placed.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
