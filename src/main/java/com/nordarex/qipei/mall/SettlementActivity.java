/*
 * Confirms an order before payment, in one of two modes set by the intent's type. Type 0 uses
 * PurchaseSettlementPresenter and shows the address and invoice cards. Type 1 uses
 * SaleOrderPresenter and shows the user info card. settle() asks the server for the figures, and
 * they come back through showSettlement or showOrderCheck. A changed address or buyer field asks
 * again. submit() sends the order, and showPayUrl opens the pay page and closes this one.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.bean.SaleOrderCheckVo;
import com.nordarex.qipei.bean.SaleSubmitOrderBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mall.adapter.SkuInfoAdapter;
import com.nordarex.qipei.presenter.PurchaseSettlementPresenter;
import com.nordarex.qipei.presenter.SaleOrderPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.settlement.AddressCard;
import com.nordarex.qipei.widget.settlement.InvoiceAndPaymentCard;
import com.nordarex.qipei.widget.settlement.UserInfoCard;
import com.obsarix.bdcodehelper.util.PriceUtils;

/**
 * 结算页: type 0 settles a purchase (wjPurchase) with its address, goods, invoice and payment way; type 1 checks a
 * spot-stock sale (oa) with its goods, buyer, salesman, discount, points and coupon. Both come from the cart, or
 * from the product page with one sku. Submitting opens the order's pay page.
 */
public class SettlementActivity extends BaseActivity implements com.nordarex.qipei.contract.settlement.SaleOrderView,
        com.nordarex.qipei.contract.sale.SaleOrderView, UserInfoCard.UserInfoChangeListener {

    /**
     * The request code handed to the address card, so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_ADDRESS = 101;
    /**
     * The shop source passed to every sale presenter call.
     */
    private static final int SHOP_SOURCE = 1;

    private int type;
    private String skuId;
    private int num;
    private String serialCode;

    private AddressCard addressCard;
    private UserInfoCard userInfoCard;
    private InvoiceAndPaymentCard invoiceCard;
    private ListView skuList;
    private TextView totalText;

    private PurchaseSettlementPresenter purchasePresenter;
    private SaleOrderPresenter salePresenter;
    /**
     * The last sale check result; type 1 can only be submitted once this holds an orderCheckVo,
     * because its uuid names the order.
     */
    private SaleOrderCheckVo checkVo;

    /** From a cart: type 0 the purchase cart, 1 the spot-stock cart. */
    public static void start(Activity activity, int type) {
        start(activity, type, null, 0, null);
    }

    /** Buy one sku now from its product page. */
    public static void start(Activity activity, int type, String skuId, int num, String serialCode) {
        Intent intent = new Intent(activity, SettlementActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("skuId", skuId);
        intent.putExtra("num", num);
        intent.putExtra("serialCode", serialCode);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void initView() {
        setNavigationTitle("确认订单");
        addressCard = findViewById(R.id.address_card);
        userInfoCard = findViewById(R.id.user_info_card);
        invoiceCard = findViewById(R.id.invoice_payment_card);
        skuList = findViewById(R.id.lv_sku);
        totalText = findViewById(R.id.tv_total);
        addressCard.setActivityParams(this, REQUEST_ADDRESS);
        userInfoCard.setCallback(this);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        skuId = getIntent().getStringExtra("skuId");
        // The default of 1 only applies when the extra is absent; the cart entry always writes 0.
        num = getIntent().getIntExtra("num", 1);
        serialCode = getIntent().getStringExtra("serialCode");
        // Any type other than 0 takes the sale path, so only the matching presenter is ever
        // created and the other stays null.
        if (type == 0) {
            addressCard.setVisibility(View.VISIBLE);
            invoiceCard.setVisibility(View.VISIBLE);
            purchasePresenter = new PurchaseSettlementPresenter(this, this);
        } else {
            userInfoCard.setVisibility(View.VISIBLE);
            salePresenter = new SaleOrderPresenter(this, this);
        }
        settle();
    }

    /** The purchase presenter's order type: 0 one sku bought now, 1 the cart's checked goods. */
    private int orderType() {
        // For example, skuId "123" gives 0 and a null or empty skuId gives 1.
        return TextUtils.isEmpty(skuId) ? 1 : 0;
    }

    private void settle() {
        if (type == 0) {
            // type is always 0 on this branch; the address and buyer fields go as null.
            purchasePresenter.settleOrder(type, orderType(), skuId, num, null, null);
        } else {
            salePresenter.checkOrder(SHOP_SOURCE, type, skuId, num, serialCode, LoginHelper.getUserPin());
        }
    }

    private void submit() {
        if (type == 0) {
            purchasePresenter.submitOrder(orderType(), invoiceCard, skuId, num, null);
        } else if (checkVo != null && checkVo.getOrderCheckVo() != null) {
            SaleSubmitOrderBean submit = new SaleSubmitOrderBean();
            // Only the uuid from the last check is sent; the server is expected to hold the rest
            // of the checked order under it.
            submit.setUuid(checkVo.getOrderCheckVo().getUuid());
            salePresenter.submitOrder(SHOP_SOURCE, invoiceCard, serialCode, 0, submit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address choice brings no RESULT_OK, and the figures on screen stay as they
        // were.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            settle();
        }
    }

    @Override
    public void showSettlement(DifferencePricePurchaseSettlementBean bean, int settlementType, int type) {
        DifferencePricePurchaseSettlementBean.TradeInfoBean tradeInfo = bean.getTradeInfo();
        addressCard.setData(tradeInfo.getAddressInfoVo());
        invoiceCard.setData(tradeInfo);
        skuList.setAdapter(new SkuInfoAdapter(tradeInfo.getPurChaseCartItemVos(), this, 0, null));
        // The purchase answer's total is not read here: it is summed on the device as finalPrice ×
        // skuNum per item. For example, 12.5 × 2 + 3 × 1 gives 28.0. With no items it stays 0.
        double total = 0;
        if (tradeInfo.getPurChaseCartItemVos() != null) {
            for (DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean item : tradeInfo.getPurChaseCartItemVos()) {
                total += item.getFinalPrice() * item.getSkuNum();
            }
        }
        totalText.setText(PriceUtils.formatPriceWithSymbol(total));
    }

    @Override
    public void showOrderCheck(SaleOrderCheckVo saleOrderCheckVo, int type, int shopSource) {
        checkVo = saleOrderCheckVo;
        userInfoCard.setData(saleOrderCheckVo);
        // This reads getOrderCheckVo() without a null check, unlike submit().
        skuList.setAdapter(new SkuInfoAdapter(saleOrderCheckVo.getOrderCheckVo().getGoodsInfoList(), this, 1, null));
        // If the answer has no payAmount, the previous total text stays.
        if (saleOrderCheckVo.getOrderCheckVo().getPayAmount() != null) {
            totalText.setText(PriceUtils.formatPriceWithSymbol(saleOrderCheckVo.getOrderCheckVo().getPayAmount().doubleValue()));
        }
    }

    @Override
    public void onInfoChanged() {
        // Sends the card's current data with the same sku and num as the first check; the new
        // figures come back through showOrderCheck.
        salePresenter.updateOrder(SHOP_SOURCE, type, skuId, num, userInfoCard.getData());
    }

    @Override
    public void showPayUrl(String payUrl) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(payUrl);
        WebViewActivity.startWithPurchasePay(this, bean);
        // Closing here means back from the pay page skips this already submitted order.
        finish();
    }

    @Override
    public void showError() {
        ToastUtils.show(this, "结算失败，请稍后重试");
    }

    /**
     * Handled the same way as showError.
     */
    @Override
    public void showFailure() {
        showError();
    }

    @Override
    public void showBusinessFailure(int business) {
        // Shows the server's business code in brackets, for example "订单校验未通过(3)".
        ToastUtils.show(this, "订单校验未通过(" + business + ")");
    }
}
