/*
 * Settlement-page card that shows the buyer's name and mobile plus a one-line address, and opens
 * the address list when tapped. Each constructor inflates card_settle_address into the card and
 * registers the card as its own click listener. setData fills the two text views.
 * setActivityParams supplies the activity and request code that onClick passes to
 * AddressListActivity.startForResult, so call it before the user can tap.
 */
package com.nordarex.qipei.widget.settlement;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.mall.AddressListActivity;

/**
 * 地址Card
 */
public class AddressCard extends LinearLayout implements View.OnClickListener {

    private TextView nameMobileText;
    private TextView addressText;
    /**
     * Host activity and request code used to start the address list for a result; they stay null
     * and 0 until setActivityParams runs.
     */
    private Activity activity;
    private int requestCode;

    public AddressCard(Context context) {
        super(context);
        initView();
    }

    public AddressCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children become children of this card and can be
        // looked up with findViewById on it directly.
        LayoutInflater.from(getContext()).inflate(R.layout.card_settle_address, this, true);
        nameMobileText = findViewById(R.id.tv_user_name_mobile);
        addressText = findViewById(R.id.tv_address);
        setOnClickListener(this);
    }

    //填充数据
    public void setData(DifferencePricePurchaseSettlementBean.TradeInfoBean.AddressInfoVoBean addressInfoVo) {
        // A null address leaves the previously shown text unchanged.
        if (addressInfoVo == null) {
            return;
        }
        // Name and mobile are joined with one space; a null getter value shows as the text "null"
        // through string concatenation.
        nameMobileText.setText(addressInfoVo.getName() + " " + addressInfoVo.getMobile());
        // Parts are concatenated with no separator in the order province, city, county, town,
        // detail, and null or empty parts are skipped. For example, province A, an empty city and
        // county C give "AC".
        StringBuffer buffer = new StringBuffer();
        //省
        if (!TextUtils.isEmpty(addressInfoVo.getProvinceName())) {
            buffer.append(addressInfoVo.getProvinceName());
        }
        //市
        if (!TextUtils.isEmpty(addressInfoVo.getCityName())) {
            buffer.append(addressInfoVo.getCityName());
        }
        //区
        if (!TextUtils.isEmpty(addressInfoVo.getCountyName())) {
            buffer.append(addressInfoVo.getCountyName());
        }
        //街道
        if (!TextUtils.isEmpty(addressInfoVo.getTownName())) {
            buffer.append(addressInfoVo.getTownName());
        }
        //详细地址
        if (!TextUtils.isEmpty(addressInfoVo.getAddressDetail())) {
            buffer.append(addressInfoVo.getAddressDetail());
        }
        addressText.setText(buffer.toString());
    }

    //传入activity跳转到地址选择页面
    public void setActivityParams(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // isFastClick filters repeated taps so a burst of clicks starts only one address screen;
        // the result returns to the activity under requestCode.
        if (!ClickUtils.isFastClick()) {
            AddressListActivity.startForResult(activity, requestCode);
        }
    }
}
