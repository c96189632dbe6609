/*
 * Hosts CheckoutInvoiceFragment without the navigation bar. Through finishWithResult it ends with
 * RESULT_OK for the request code given to start.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.fragment.CheckoutInvoiceFragment;

/**
 * 结算页填写发票: RN 发票页(CheckoutInvoiceFragment); 页面提交后(RnApi.closeCheckoutInvoiceActivity)带结果关闭
 */
public class CheckoutInvoiceActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CheckoutInvoiceActivity.class), requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_checkout_invoice;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.checkout_invoice_container, CheckoutInvoiceFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() {
    }

    /**
     * No data intent is set, so the caller learns only that the result is OK. Leaving any other
     * way gives Android's default, RESULT_CANCELED.
     */
    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
