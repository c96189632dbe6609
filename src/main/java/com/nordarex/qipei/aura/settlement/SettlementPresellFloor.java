/*
 * Shows the pre-sale deposit floor and keeps LoginHelper's shared floor type in step with the
 * full-payment floor. Type 2 means deposit is chosen, 1 means full payment, and -1 means nothing
 * has been chosen yet. showData parses the data and picks the selection from the pay type and the
 * shared type, then fills in the deposit, balance, discount and balance-window texts. Selections
 * made from showData post JDSX_PRESELL_EARNEST_PAYMENT_FLOOR with refresh false. A tap that
 * switches to deposit sets the type to 2 and posts with refresh true.
 */
package com.nordarex.qipei.aura.settlement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.PresellBeanFloor;
import com.nordarex.qipei.aura.productdetails.CommonBaseFloor;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 预售定金楼层
 */

public class SettlementPresellFloor extends CommonBaseFloor {
    //定金view
    private RelativeLayout mEarnestLayout;

    /**
     * Its checked state is set from mEarnestState on every showData.
     */
    private RadioButton mEarnestBtn;
    //定金楼层主界面
    private RelativeLayout mPresellBaseLayout;
    //尾款金额
    private TextView balancePaymentView;
    //定金
    private TextView earnestPriceView;
    //定金尾款时间
    private TextView balanceDateView;
    //优惠
    private TextView balanceYouhuiView;

    /**
     * True while deposit payment is the selected option; it is sent as sxPresellEarnesState.
     */
    private boolean mEarnestState = false;

    public SettlementPresellFloor(Context context, BaseFloorData floorData, String mid, ViewGroup parent) {
        super(context, floorData, mid, parent);
    }

    @Override
    public void showData(CommonBaseTemplateEntity commonBaseTemplateEntity) {
        if (commonBaseTemplateEntity != null) {
            // Null or empty data hides the floor, the same as a null entity.
            if (commonBaseTemplateEntity.mData != null && !TextUtils.isEmpty(commonBaseTemplateEntity.mData.toString())) {
                LogUtils2.logInfo("预售定金楼层数据", commonBaseTemplateEntity.mData.toString());
                try {
                    PresellBeanFloor presellBeanFloor = GsonUtils.fromJson(commonBaseTemplateEntity.mData.toString(), PresellBeanFloor.class);
                    switch (presellBeanFloor.getPresalePayType()) {
                        // 预售整付
                        case 1:
                            // Pay type 1 is whole payment, so the deposit option is hidden
                            // entirely.
                            hideFloor();
                            break;
                        // 预售定金 2
                        case 2:
                            // With no choice made yet (-1), deposit becomes the default: the
                            // shared type is set to 2 and the selection is announced without
                            // refreshing the order.
                            if (LoginHelper.getPresellAgreementFloorType() == -1) {
                                LoginHelper.setPresellAgreementFloorType(2);
                                mEarnestState = true;
                                sendEvent(false);
                            } else if (LoginHelper.getPresellAgreementFloorType() == 2) {
                                mEarnestState = true;
                                sendEvent(false);
                            } else if (LoginHelper.getPresellAgreementFloorType() == 1) {
                                mEarnestState = false;
                            }
                            break;
                        //预售全款 5
                        case 5:
                            // INVISIBLE hides the radio but keeps its space. Deposit is then
                            // forced as the only option and the shared type is set to 2 whatever
                            // it was.
                            mEarnestLayout.setVisibility(View.INVISIBLE);
                            LoginHelper.setPresellAgreementFloorType(2);
                            mEarnestState = true;
                            sendEvent(false);
                            break;
                        default:
                            break;
                    }

                    // Pay types outside 2 and 5 keep the state from the last call, which starts as
                    // false.
                    mEarnestBtn.setChecked(mEarnestState);
                    earnestPriceView.setText("¥" + presellBeanFloor.getEarnest());
                    balancePaymentView.setText("¥" + presellBeanFloor.getBanlancePrice());

                    // The reduction line appears only for discount types 1 or 2; any other type
                    // removes it with GONE.
                    if (presellBeanFloor.getDiscountType() == 1 || presellBeanFloor.getDiscountType() == 2) {
                        balanceYouhuiView.setText("尾款立减 ¥" + presellBeanFloor.getExpAmount());
                        balanceYouhuiView.setVisibility(View.VISIBLE);
                    } else {
                        balanceYouhuiView.setVisibility(View.GONE);
                    }
                    // Both ends are formatted as month-day and time with no year, joined by "~",
                    // and then the label is appended.
                    balanceDateView.setText(timeFormatting(presellBeanFloor.getBalanceStartTime()) + "~" + timeFormatting(presellBeanFloor.getBalanceEndTime()) + "  支付尾款");
                } catch (Exception e) {
                    // An exception partway through leaves earlier views updated and later ones
                    // unchanged.
                    e.printStackTrace();
                }
            } else {
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.settlement_presell_layout;

    }

    @Override
    protected void initView() {
        mEarnestBtn = (RadioButton) findViewById(R.id.earnest_radio_btn);
        mPresellBaseLayout = (RelativeLayout) findViewById(R.id.base_layout_presell_d);
        balancePaymentView = (TextView) findViewById(R.id.balance_payment_view);
        earnestPriceView = (TextView) findViewById(R.id.earnest_price_view);
        balanceDateView = (TextView) findViewById(R.id.balance_date_view);
        balanceYouhuiView = (TextView) findViewById(R.id.balance_youhui_view);
        mEarnestLayout = (RelativeLayout) findViewById(R.id.earnest_radio_btn_layout);


        // The whole base layout takes the tap, not only the radio button.
        mPresellBaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBtnState();
            }
        });
    }

    /**
     * 选中状态
     */
    private void selectBtnState() {
        // When deposit is already selected, a tap does nothing, so repeated taps post no duplicate
        // events and trigger no refreshes.
        if (LoginHelper.getPresellAgreementFloorType() != 2) {
            mEarnestState = true;
            LoginHelper.setPresellAgreementFloorType(2);
            // True asks listeners to refresh the order, because this change came from the user.
            sendEvent(true);
        }
    }

    public void sendEvent(boolean needRefreshOrder) {
        BaseEvent baseEvent = new BaseEvent("JDSX_PRESELL_EARNEST_PAYMENT_FLOOR");
        Bundle bundle = new Bundle();
        bundle.putBoolean("sxPresellEarnesState", mEarnestState);
        bundle.putBoolean("sxNeedRefreshOrder", needRefreshOrder);
        baseEvent.setBundle(bundle);
        EventBus.getDefault().post(baseEvent);
    }

    /**
     * A new formatter is built on each call and uses the device's default locale and time zone;
     * time is in epoch milliseconds.
     */
    public String timeFormatting(long time) {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(time));
    }
}
