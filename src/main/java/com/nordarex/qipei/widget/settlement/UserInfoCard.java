/*
 * Editable card on the sales order check screen covering salesperson, buyer name, mobile, discount
 * amount, points and coupon. setData receives each server check response, rebuilds a
 * SaleUpdateOrderBean draft and refreshes the widgets. When the user enters an 11-digit mobile or
 * picks a coupon or salesperson, the card calls UserInfoChangeListener.onInfoChanged so the host
 * can request a new check, whose result comes back through setData. The fields useCouponId,
 * selectedSaler and pointsRefreshPending carry state between those callbacks and setData, and
 * getData reads the current widget values into a fresh bean.
 */
package com.nordarex.qipei.widget.settlement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SaleOrderCheckVo;
import com.nordarex.qipei.bean.SaleUpdateOrderBean;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.PriceFormatter;
import com.nordarex.qipei.widget.dialog.CouponDialog;
import com.nordarex.qipei.widget.dialog.SalesmanDialog;

import java.math.BigDecimal;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 用户信息（业务员，姓名，手机，优惠金额，积分，优惠券）
 */
public class UserInfoCard extends LinearLayout implements View.OnClickListener, CouponDialog.CouponSelectedListener,
        SalesmanDialog.SalesmanSelectedListener {


    private EditText salerEdit;
    private ImageView salerArrow;
    private EditText userNameEdit;
    private EditText mobileEdit;

    private EditText discountEdit;
    private TextView couponText;
    private ImageView couponArrow;

    private EditText pointEdit;

    private CouponDialog couponDialog;
    private SalesmanDialog salerDialog;
    /**
     * Host callback; while it is null, changes are not reported.
     */
    private UserInfoChangeListener changeListener;
    /**
     * Checked first in the mobile watcher; when true, edits skip the reset and re-check logic.
     */
    private boolean ignorePhoneChange = false;
    private SaleOrderCheckVo checkVo;
    /**
     * Coupon id that getData sends; 0 means no coupon, including the synthetic "不使用" entry.
     */
    private long useCouponId;
    /**
     * Draft copied from the latest check response in setData; set to null when that response is
     * null.
     */
    private SaleUpdateOrderBean updateOrder;
    /**
     * Set when a complete 11-digit mobile is typed. The next setData then shows the maximum usable
     * score in the points field instead of the used score, and clears the flag.
     */
    private boolean pointsRefreshPending;
    /**
     * Salesperson taken from the checked entry of the check response or picked in the dialog;
     * getData and getCheckSaler read it.
     */
    private SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean selectedSaler;


    public UserInfoCard(Context context) {
        super(context);
        initView();
    }

    public UserInfoCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_user_info, this, true);
        salerEdit = (EditText) findViewById(R.id.et_salesperson);
        salerArrow = (ImageView) findViewById(R.id.iv_saler_arrow);
        userNameEdit = (EditText) findViewById(R.id.et_user_name);
        mobileEdit = (EditText) findViewById(R.id.et_mobile_number);
        discountEdit = (EditText) findViewById(R.id.et_discount);
        couponText = (TextView) findViewById(R.id.tv_use_coupon);
        couponArrow = (ImageView) findViewById(R.id.iv_coupon_arrow);
        pointEdit = (EditText) findViewById(R.id.et_point);
        // Points stay disabled until an 11-digit mobile is typed or setData sees an 11-character
        // buyer tel.
        pointEdit.setEnabled(false);
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignorePhoneChange) {
                    return;
                }
                // Only input of exactly 11 characters resets the card: the coupon text and points
                // are cleared, the coupon id becomes 0, points are enabled and the host is asked
                // to re-check. Shorter or longer input changes nothing here.
                if (s != null && s.length() == 11) {
                    couponText.setText("");
                    pointEdit.setText("");
                    pointEdit.setEnabled(true);
                    useCouponId = 0;
                    pointsRefreshPending = true;
                    if (changeListener != null) {
                        changeListener.onInfoChanged();
                    }

                }
            }
        });

        discountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the discount to two decimals. For "12.345" the dot is at index 2, and
                // 6-1-2=3 is greater than 2, so the text is cut to index 5, giving "12.34", and
                // the cursor moves to the end. setText re-enters this watcher, and the trimmed
                // text passes this check.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        discountEdit.setText(s);
                        discountEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (".".equals(s.toString().trim().substring(0))) {
                    s = "0" + s;
                    discountEdit.setText(s);
                    discountEdit.setSelection(2);
                }

                // A leading zero may be followed only by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!".".equals(s.toString().substring(1, 2))) {
                        discountEdit.setText(s.subSequence(0, 1));
                        discountEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The coupon text, coupon arrow and salesperson arrow always route to onClick; the
        // salesperson edit field is wired only in setData, and only for some users.
        couponText.setOnClickListener(this);
        couponArrow.setOnClickListener(this);
        salerArrow.setOnClickListener(this);
    }

    public void setData(SaleOrderCheckVo saleOrderCheckVo) {
        this.checkVo = saleOrderCheckVo;
        // A null response drops the draft and clears the form. checkVo is still replaced, so the
        // dialogs in onClick then find no lists.
        if (saleOrderCheckVo == null) {
            updateOrder = null;
            clearFields();

        } else {
            // Takes the first salesperson flagged as checked. The hint changes only if one is
            // found, and an empty or null list shows "无" while selectedSaler stays null.
            selectedSaler = null;
            if (saleOrderCheckVo.getOrderCheckVo().getSalerInfoList() != null && saleOrderCheckVo.getOrderCheckVo().getSalerInfoList().size() > 0) {
                for (SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean item : saleOrderCheckVo.getOrderCheckVo().getSalerInfoList()) {
                    if (item.isChecked()) {
                        selectedSaler = item;
                        break;
                    }
                }
                if (!(selectedSaler == null)) {
                    salerEdit.setHint(selectedSaler.getSalerName());
                }

            } else {
                salerEdit.setHint("无");
            }

            // The draft copies buyer name, tel, salesperson id (0 when there is none), discount
            // and used score directly from the response.
            updateOrder = new SaleUpdateOrderBean();
            updateOrder.setBuyerName(checkVo.getOrderCheckVo().getBuyerName());
            updateOrder.setBuyerTel(checkVo.getOrderCheckVo().getBuyerTel());
            if (selectedSaler != null) {
                updateOrder.setSalerId(selectedSaler.getSalerId());
            } else {
                updateOrder.setSalerId(0);
            }

            //业务员
            salerEdit.setOnClickListener(null);
            salerArrow.setVisibility(GONE);
            UserBaseInfoModel.DiqinManagerBean info = LoginHelper.getUserBaseInfo();
            if (info != null && "3".equals(info.getUserType())) {
                salerArrow.setVisibility(VISIBLE);
                if (saleOrderCheckVo.getOrderCheckVo().getSalerInfoList() != null && saleOrderCheckVo.getOrderCheckVo().getSalerInfoList().size() > 0) {
                    salerEdit.setOnClickListener(this);
                }

            }
            updateOrder.setDiscountAmount(checkVo.getOrderCheckVo().getDiscountAmount());
            updateOrder.setUseScore(checkVo.getOrderCheckVo().getUseScore());
            //优惠金额
            if (mobileEdit.getText().toString().equals(saleOrderCheckVo.getOrderCheckVo().getBuyerTel())) {
                PriceFormatter.prepareAmountInput(discountEdit, checkVo.getOrderCheckVo().getDiscountAmount());
                discountEdit.setText(PriceUtils.formatPrice(checkVo.getOrderCheckVo().getDiscountAmount()));
                //积分
                if (saleOrderCheckVo.getOrderCheckVo().getBuyerTel() != null && saleOrderCheckVo.getOrderCheckVo().getBuyerTel().length() == 11) {
                    //用于展示已经使用的积分数量
                    pointEdit.setText(String.valueOf(checkVo.getOrderCheckVo().getUseScore()));
                    pointEdit.setEnabled(true);
                    // Both branches overwrite the used score set just above. After a fresh
                    // 11-digit mobile entry, the field shows getCanUseScore once; the flag is then
                    // cleared, so later responses show the used score again.
                    if (pointsRefreshPending) {
                        pointEdit.setText(String.valueOf(checkVo.getOrderCheckVo().getCanUseScore()));
                        pointsRefreshPending = false;
                    } else {
                        pointEdit.setText(String.valueOf(checkVo.getOrderCheckVo().getUseScore()));
                    }
                } else {
                    // A buyer tel that is null or not 11 characters clears and disables points;
                    // getData will then fail to parse the empty points text.
                    pointEdit.setText("");
                    pointEdit.setEnabled(false);
                }
                //优惠券
                updateOrder.setUseCouponId(0);
                // useCouponId is reset here, so only a coupon checked in this response
                // counts.
                if (checkVo.getOrderCheckVo().getCouponInfoList() != null && checkVo.getOrderCheckVo().getCouponInfoList().size() > 0) {
                    couponText.setText("不使用");
                    useCouponId = 0;
                    for (SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean couponInfoListBean : checkVo.getOrderCheckVo().getCouponInfoList()) {
                        if (couponInfoListBean.isChecked()) {
                            updateOrder.setUseCouponId(couponInfoListBean.getId());
                            couponText.setText(couponInfoListBean.getName());
                            useCouponId = couponInfoListBean.getId();
                            break;
                        }
                    }
                    // The synthetic "不使用" entry with id 0 is inserted at index 0 of the response's
                    // own coupon list, so the coupon dialog built from that list offers it first.
                    // It is marked checked when no coupon in the response was checked.
                    SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean dontUse = new SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean();
                    dontUse.setId(0);
                    dontUse.setName("不使用");
                    if (useCouponId == 0) {
                        dontUse.setChecked(true);
                    }
                    checkVo.getOrderCheckVo().getCouponInfoList().add(0, dontUse);
                } else {
                    // Without coupons, the draft's coupon id stays 0 and the label shows "无可用".
                    couponText.setText("无可用");
                }
            }
        }
    }

    public void resetPoints() {
        // "0" parses cleanly in getData, so the bean carries a used score of 0.
        pointEdit.setText("0");
    }

    // Clear all editable fields so the form mirrors "no data" state.
    public void clearFields() {
        salerEdit.setHint("");
        userNameEdit.setText("");
        mobileEdit.setText("");
        discountEdit.setText("");
        couponText.setText("无可用");
        pointEdit.setText("");
        pointEdit.setEnabled(false);
    }

    /**
     * Only one listener is kept; a later call replaces the previous one.
     */
    public void setCallback(UserInfoChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_salesperson:
            case R.id.iv_saler_arrow:
                // Any dialog still showing is dismissed before a new one is built, so at most one
                // salesperson dialog is open from this card.
                if (salerDialog != null && salerDialog.isShowing()) {
                    salerDialog.dismiss();
                }
                if (checkVo != null && checkVo.getOrderCheckVo() != null && checkVo.getOrderCheckVo().getSalerInfoList() != null && checkVo.getOrderCheckVo().getSalerInfoList().size() > 0) {

                    // The old dialog's listener is detached so that an instance this card no
                    // longer tracks cannot report a selection back into it.
                    if (salerDialog != null) {
                        salerDialog.setOnSalesmanSelectedListener(null);
                    }
                    salerDialog = new SalesmanDialog(getContext(), checkVo.getOrderCheckVo().getSalerInfoList());
                    salerDialog.setOnSalesmanSelectedListener(this);
                    salerDialog.show();

                }
                break;
            case R.id.tv_use_coupon:
            case R.id.iv_coupon_arrow:
                if (couponDialog != null && couponDialog.isShowing()) {
                    couponDialog.dismiss();
                }
                if (checkVo != null && checkVo.getOrderCheckVo() != null && checkVo.getOrderCheckVo().getCouponInfoList() != null && checkVo.getOrderCheckVo().getCouponInfoList().size() > 0) {

                    if (couponDialog != null) {
                        couponDialog.setOnCouponSelectedListener(null);
                    }
                    // A new coupon dialog is built on every click from the current list, which
                    // includes the "不使用" entry that setData added at index 0.
                    couponDialog = new CouponDialog(getContext(), checkVo.getOrderCheckVo().getCouponInfoList());
                    couponDialog.setOnCouponSelectedListener(this);
                    couponDialog.show();

                }
                break;
        }
    }

    /**
     * Always returns true; no field is checked.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public void onCouponSelected(SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean couponInfoListBean) {
        // A null selection clears the coupon without notifying the host. Any non-null entry,
        // including the id-0 "不使用" entry, sets useCouponId from its id and asks the host to
        // re-check.
        if (couponInfoListBean == null) {
            useCouponId = 0;
            couponText.setText("不使用");
        } else {
            useCouponId = couponInfoListBean.getId();
            couponText.setText(couponInfoListBean.getName());
            if (changeListener != null) {
                changeListener.onInfoChanged();
            }
        }
    }

    @Override
    public void onSalesmanSelected(SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean saler) {
        // A null salesperson is ignored. Otherwise it replaces selectedSaler, which getData
        // reports, and the host is told to re-check.
        if (saler != null) {
            selectedSaler = saler;
            if (changeListener != null) {
                changeListener.onInfoChanged();
            }
        }
    }

    /**
     * Builds a new bean from the widget values, not from the updateOrder draft. Setters run in
     * order, and any exception stops the remaining ones. For example, a discount of "abc" stops at
     * the BigDecimal parse, and empty points stop at Integer.parseInt, so the bean is returned
     * partly filled.
     */
    public SaleUpdateOrderBean getData() {
        SaleUpdateOrderBean orderBean = new SaleUpdateOrderBean();
        try {
            orderBean.setBuyerName(userNameEdit.getText().toString());
            orderBean.setBuyerTel(mobileEdit.getText().toString());
            // Without a salesperson, the id keeps the bean's default value.
            if (selectedSaler != null) {
                orderBean.setSalerId(selectedSaler.getSalerId());
            }
            String discount = discountEdit.getText().toString();
            if (TextUtils.isEmpty(discount)) {
                orderBean.setDiscountAmount(BigDecimal.ZERO);
            } else {
                orderBean.setDiscountAmount(new BigDecimal(discount));
            }

            orderBean.setUseCouponId(useCouponId);
            orderBean.setUseScore(Integer.parseInt(pointEdit.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderBean;
    }

    /**
     * Returns null when setData found no checked salesperson and none was picked in the dialog.
     */
    public SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean getCheckSaler() {
        return selectedSaler;
    }

    /**
     * Implemented by the host; onInfoChanged fires after an 11-digit mobile entry, a non-null
     * coupon pick or a non-null salesperson pick.
     */
    public interface UserInfoChangeListener {
        void onInfoChanged();
    }
}
