/*
 * Shows the pre-sale full-payment option, working with the deposit floor through LoginHelper's
 * shared floor type, where 1 means full payment is chosen. Pay type 1 forces full payment with its
 * radio hidden. For pay type 2, selection follows the shared type. Pay type 5 hides this floor. A
 * tap that switches to full payment sets the shared type to 1 and posts
 * JDSX_PRESELL_FULL_PAYMENT_FLOOR with refresh true; selections made from showData post with
 * refresh false.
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

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 预售全款楼层
 */

public class SettlementPresellFullPaymentFloor extends CommonBaseFloor {

    //全款view
    private RelativeLayout full_layout_btn;

    private TextView mFullPriceView;
    private RadioButton mFullRadioBtn;
    //全款楼层主界面
    private RelativeLayout mPresellBaseLayout;

    /**
     * True while full payment is selected; it is sent as sxPresellFullState and mirrored on the
     * radio button.
     */
    private boolean mFullPaymentState = false;

    public SettlementPresellFullPaymentFloor(Context context, BaseFloorData floorData, String mid, ViewGroup parent) {
        super(context, floorData, mid, parent);
    }

    @Override
    public void showData(CommonBaseTemplateEntity commonBaseTemplateEntity) {
        if (commonBaseTemplateEntity != null) {
            // Null or empty data hides the floor.
            if (commonBaseTemplateEntity.mData != null && !TextUtils.isEmpty(commonBaseTemplateEntity.mData.toString())) {
                LogUtils2.logInfo("预售全款楼层数据", commonBaseTemplateEntity.mData.toString());
                try {
                    PresellBeanFloor presellBeanFloor = GsonUtils.fromJson(commonBaseTemplateEntity.mData.toString(), PresellBeanFloor.class);
                    switch (presellBeanFloor.getPresalePayType()) {
                        // 预售整付 1
                        case 1:
                            // Whole payment is the only option, so the radio area is made
                            // invisible while keeping its space. The shared floor type is not
                            // written here.
                            full_layout_btn.setVisibility(View.INVISIBLE);
                            mFullPaymentState = true;
                            sendEvent(false);
                            break;
                        // 预售定金 2
                        case 2:
                            // Full payment was chosen earlier, so it is re-selected and announced
                            // without a refresh.
                            if (LoginHelper.getPresellAgreementFloorType() == 1) {
                                mFullPaymentState = true;
                                sendEvent(false);
                            } else if (LoginHelper.getPresellAgreementFloorType() == 2) {
                                mFullPaymentState = false;
                            }
                            break;
                        //预售全款 5
                        case 5:
                            // Pay type 5 belongs to the deposit floor, which forces deposit, so
                            // this floor is removed.
                            hideFloor();
                            break;
                        default:
                            break;
                    }
                    mFullRadioBtn.setChecked(mFullPaymentState);
                    // The displayed price is the item's current price, not the deposit amount.
                    mFullPriceView.setText("¥ " + presellBeanFloor.getCurrentPrice());
                } catch (Exception e) {
                    // Parse or view failures only print, and the floor keeps its previous texts.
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
        mLayoutId = R.layout.settlement_presell_full_layout;

    }

    @Override
    protected void initView() {
        mFullRadioBtn = (RadioButton) findViewById(R.id.full_price_radio_btn);
        mPresellBaseLayout = (RelativeLayout) findViewById(R.id.base_layout_presell);
        full_layout_btn = (RelativeLayout) findViewById(R.id.full_layout_btn);
        mFullPriceView = (TextView) findViewById(R.id.full_price_view);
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
        // A repeat tap while full payment is already chosen posts nothing.
        if (LoginHelper.getPresellAgreementFloorType() != 1) {
            mFullPaymentState = true;
            LoginHelper.setPresellAgreementFloorType(1);
            // Refresh true, because the user switched the payment mode and the order needs
            // updating.
            sendEvent(true);
        }
    }

    public void sendEvent(boolean needRefreshOrder) {
        // Same bundle layout as the deposit floor's event but with its own event name and state
        // key, so listeners can tell the two floors apart.
        BaseEvent baseEvent = new BaseEvent("JDSX_PRESELL_FULL_PAYMENT_FLOOR");
        Bundle bundle = new Bundle();
        bundle.putBoolean("sxPresellFullState", mFullPaymentState);
        bundle.putBoolean("sxNeedRefreshOrder", needRefreshOrder);
        baseEvent.setBundle(bundle);
        EventBus.getDefault().post(baseEvent);
    }
}
