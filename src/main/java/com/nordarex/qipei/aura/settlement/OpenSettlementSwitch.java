/*
 * Supplies the SDK's settlement switches: order submission is a no-op, and isUseNormalJump always
 * returns false.
 */
package com.nordarex.qipei.aura.settlement;

import com.weltetia.sdk.lib.settlement.openapi.inter.ISettlementSwitch;

import org.json.JSONObject;

public class OpenSettlementSwitch implements ISettlementSwitch {
    @Override
    public void sumbitOrder(JSONObject jsonObject) {
        //不需要
    }

    @Override
    public boolean isUseNormalJump() {
        return false;
    }

}
