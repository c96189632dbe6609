/*
 * isUseNormalJump answers a yes-or-no choice, and sumbitOrder receives the submitted order as
 * JSON.
 */
package com.weltetia.sdk.lib.settlement.openapi.inter;

import org.json.JSONObject;

/**
 * The host app's switches for the settlement screens: whether the screens use their own jumps, and the submitted
 * order handed to the app.
 */
public interface ISettlementSwitch {
    void sumbitOrder(JSONObject jsonObject);

    boolean isUseNormalJump();
}
