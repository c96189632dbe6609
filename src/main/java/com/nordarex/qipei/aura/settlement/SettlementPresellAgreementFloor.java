/*
 * Shows the pre-sale agreement floor on the settlement page. The floor is shown only when entity
 * data is present and LoginHelper's shared floor type is 2, which the deposit floor sets when
 * deposit is chosen. It parses the data into PresellBeanFloor, hides itself for pay type 1, and
 * otherwise displays deposit times quantity. Each toggle of the switch posts a
 * JDSX_PRESELL_AGREEMENT_FLOOR event over EventBus carrying the new state.
 */
package com.nordarex.qipei.aura.settlement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.PresellBeanFloor;
import com.nordarex.qipei.aura.productdetails.CommonBaseFloor;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.suke.widget.SwitchButton;

import de.greenrobot.event.EventBus;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 预售协议楼层
 */

public class SettlementPresellAgreementFloor extends CommonBaseFloor {
    private SwitchButton switchButton;
    private TextView priceView;

    /**
     * Seeded from the switch's checked state in initView and updated on every toggle; this value
     * is what the event carries.
     */
    private boolean switchButtonState = false;

    public SettlementPresellAgreementFloor(Context context, BaseFloorData floorData, String mid, ViewGroup parent) {
        super(context, floorData, mid, parent);
    }

    @Override
    public void showData(CommonBaseTemplateEntity commonBaseTemplateEntity) {

        // A null entity, null mData, or data whose string form is empty hides the floor.
        if (commonBaseTemplateEntity !=null
                &&commonBaseTemplateEntity.mData != null
                &&!TextUtils.isEmpty(commonBaseTemplateEntity.mData.toString())) {
            // Type 2 is written by SettlementPresellFloor when deposit payment is selected. Any
            // other value, such as 1 from the full-payment floor, hides this floor.
            if(LoginHelper.getPresellAgreementFloorType() == 2){
                LogUtils2.logInfo("预售协议楼层数据",commonBaseTemplateEntity.mData.toString());
                try {
                    PresellBeanFloor presellBeanFloor = GsonUtils.fromJson(commonBaseTemplateEntity.mData.toString(), PresellBeanFloor.class);
                    // Only pay type 1 hides the floor here; every other type keeps it visible.
                    switch (presellBeanFloor.getPresalePayType()){
                        // 预售整付
                        case 1:
                            hideFloor();
                            break;
                        default:
                            break;
                    }
                    // Runs even after a type-1 hide. The text is "¥ " followed by the product, so
                    // a deposit of 100 with quantity 3 shows 300.
                    priceView.setText("¥ " +  presellBeanFloor.getEarnest()*presellBeanFloor.getPresaleSkuNum());
                } catch (Exception e) {
                    // A parse failure or a missing view only prints a stack trace, and the floor
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }
            }else{
                hideFloor();
            }

        }else{
            hideFloor();
        }
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.settlement_presell_agreement_layout;
    }

    @Override
    protected void initView() {
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        priceView = (TextView) findViewById(R.id.price_view);
        // Starts from the layout's initial switch state, so the event reports a correct value even
        // before any toggle.
        switchButtonState = switchButton.isChecked();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                selectBtnState(isChecked);
            }
        });
    }

    /**
     * 选中状态
     */
    private void selectBtnState(boolean isChecked) {
        // Unlike the deposit and full-payment floors, this event has no refresh flag; it carries
        // only the state under sxPresellAgreementState.
        switchButtonState = isChecked;
        BaseEvent baseEvent = new BaseEvent("JDSX_PRESELL_AGREEMENT_FLOOR");
        Bundle bundle = new Bundle();
        bundle.putBoolean("sxPresellAgreementState", switchButtonState);
        baseEvent.setBundle(bundle);
        EventBus.getDefault().post(baseEvent);
    }
}
