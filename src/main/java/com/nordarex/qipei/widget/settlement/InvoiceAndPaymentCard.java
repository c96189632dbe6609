/*
 * Settlement card that shows the selected invoice's company name and tax number and lets the user
 * choose between online and offline payment. setData keeps the trade info and fills the views from
 * it. getPaymentId, getInvoiceType and getInvoiceMode later read the user's choice, or fall back
 * to that stored trade info, so they return the defaults 0 or -1 until setData has received
 * non-null data. The payment ids 4 and 1 travel from setData to getPaymentId in each radio
 * button's tag.
 */
package com.nordarex.qipei.widget.settlement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.utils.PriceFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * 发票和支付方式
 */
public class InvoiceAndPaymentCard extends LinearLayout {

    private TextView invoiceCompanyText;
    private TextView taxNoText;
    private RadioGroup payModeGroup;
    private RadioButton onlinePayButton;
    private RadioButton offlinePayButton;
    /**
     * Last non-null trade info passed to setData; the getters fall back to it.
     */
    private DifferencePricePurchaseSettlementBean.TradeInfoBean tradeInfo;

    public InvoiceAndPaymentCard(Context context) {
        super(context);
        initView();
    }

    public InvoiceAndPaymentCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InvoiceAndPaymentCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_invoice_paymode, this, true);
        invoiceCompanyText = (TextView) findViewById(R.id.tv_invoice_corp_name);
        taxNoText = (TextView) findViewById(R.id.tv_tax_no);
        payModeGroup = (RadioGroup) findViewById(R.id.rg_pay_mode);
        onlinePayButton = (RadioButton) findViewById(R.id.online_pay);
        offlinePayButton = (RadioButton) findViewById(R.id.offline_pay);
    }

    public void setData(DifferencePricePurchaseSettlementBean.TradeInfoBean tradeInfo) {

        // Null input keeps both the current views and the previously stored trade info.
        if (tradeInfo == null) {
            return;
        }
        this.tradeInfo = tradeInfo;

        // Without a selected invoice, both fields show "无".
        if (tradeInfo.getSelectInvoice() == null) {
            invoiceCompanyText.setText("无");
            taxNoText.setText("无");

        } else {
            // Type 0 shows the invoice title and the ordinary taxpayer code, and type 1 shows the
            // company name and the added-tax taxpayer code. Each value goes through
            // PriceFormatter.orDefault with "无" as the default, and any other type shows "无"
            // directly.
            switch (tradeInfo.getSelectInvoice().getInvoiceType()) {
                //普通发票
                case 0:
                    invoiceCompanyText.setText(PriceFormatter.orDefault(tradeInfo.getSelectInvoice().getInvoiceTitleName(),"无"));
                    taxNoText.setText(PriceFormatter.orDefault(tradeInfo.getSelectInvoice().getInvoiceOrdinaryTaxpayerCode(),"无"));
                    break;
                //增值税专票
                case 1:
                    invoiceCompanyText.setText(PriceFormatter.orDefault(tradeInfo.getSelectInvoice().getInvoiceCompanyName(),"无"));
                    taxNoText.setText(PriceFormatter.orDefault(tradeInfo.getSelectInvoice().getInvoiceAddedTaxpayerCode(),"无"));
                    break;
                default:
                    invoiceCompanyText.setText("无");
                    taxNoText.setText("无");
                    break;
            }
        }

        List<DifferencePricePurchaseSettlementBean.TradeInfoBean.PaymentInfoVosBean> paymentInfoVos = tradeInfo.getPaymentInfoVos();

        // A null or empty list hides the whole radio group, so getPaymentId can then return only
        // the trade info's default payment or 0.
        if (paymentInfoVos == null || paymentInfoVos.size() == 0) {
            payModeGroup.setVisibility(GONE);

        } else {
            for (DifferencePricePurchaseSettlementBean.TradeInfoBean.PaymentInfoVosBean paymentInfoVo : paymentInfoVos) {
                // Only ids 4 and 1 get a button; other ids are ignored. Each button's tag holds
                // its id so getPaymentId can read it back. When getPaymentInfoVo is absent, no
                // button is pre-checked.
                switch ((int) paymentInfoVo.getPaymentId()) {
                    //在线支付
                    case 4:
                        // setData only makes buttons visible and checks them; it never hides or
                        // unchecks them, so a later call keeps the earlier visibility and check
                        // state.
                        onlinePayButton.setVisibility(VISIBLE);
                        onlinePayButton.setTag(4);
                        if (tradeInfo.getPaymentInfoVo() != null && tradeInfo.getPaymentInfoVo().getPaymentId() == 4) {
                            onlinePayButton.setChecked(true);
                        }
                        break;
                    //线下支付
                    case 1:
                        offlinePayButton.setVisibility(VISIBLE);
                        offlinePayButton.setTag(1);
                        if (tradeInfo.getPaymentInfoVo() != null && tradeInfo.getPaymentInfoVo().getPaymentId() == 1) {
                            offlinePayButton.setChecked(true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Precedence is: checked online button's tag, then checked offline button's tag, then the
     * server default, then 0. For example, if offline (tag 1) is checked while the server default
     * is 4, the result is 1. A checked button whose tag was never set is skipped.
     */
    public long getPaymentId() {
        //如果在线支付和线下支付均未选中，则返回服务器返回的默认支付方式
        int checkedRadioButtonId = payModeGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == onlinePayButton.getId() && onlinePayButton.getTag() != null) {
            // The tag holds the Integer boxed in setData; it is unboxed by the int cast and
            // widened to long on return.
            return (int) onlinePayButton.getTag();
        } else if (checkedRadioButtonId == offlinePayButton.getId() && offlinePayButton.getTag() != null) {
            return (int) offlinePayButton.getTag();
        } else if (tradeInfo != null && tradeInfo.getPaymentInfoVo() != null) {
            return tradeInfo.getPaymentInfoVo().getPaymentId();
        } else {
            return 0L;
        }
    }

    /**
     * Returns -1 when there is no trade info or no selected invoice; otherwise returns the invoice
     * type that setData used to choose which fields to show (0 or 1 are handled there).
     */
    public int getInvoiceType() {
        if (tradeInfo != null && tradeInfo.getSelectInvoice() != null) {
            return tradeInfo.getSelectInvoice().getInvoiceType();
        } else {
            return -1;
        }
    }

    /**
     * Uses the same -1 fallback as getInvoiceType, but reads the invoice mode instead.
     */
    public int getInvoiceMode() {
        if (tradeInfo != null && tradeInfo.getSelectInvoice() != null) {
            return tradeInfo.getSelectInvoice().getInvoiceMode();
        } else {
            return -1;
        }
    }
}
