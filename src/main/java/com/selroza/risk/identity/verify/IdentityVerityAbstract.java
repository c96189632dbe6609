/*
 * Holds the request parameter objects and the result callback for an identity-verification flow,
 * and turns a finished result into a JSON string passed to that callback. The constructor creates
 * both parameter objects, and the getters recreate them if they were set to null.
 */
package com.selroza.risk.identity.verify;

import android.os.Bundle;

import com.selroza.risk.identity.verify.bean.GetPolicyConfigReqParams;
import com.selroza.risk.identity.verify.bean.IdentitySdkParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:业务参数集合
 */
class IdentityVerityAbstract {
    public static final String PARAMS_KEY_policy_config = "policy_config";
    private GetPolicyConfigReqParams getPolicyConfigReqParams;
    // SDK参数
    private IdentitySdkParams identitySdkParams;

    static final String PARAMS_KEY_businessId = "businessId";
    static final String PARAMS_KEY_extension = "extension";
    static final String PARAMS_KEY_appAuthorityKey = "appAuthorityKey";
    static final String PARAMS_KEY_appName = "appName";
    static final String PARAMS_KEY_verifyToken = "verifyToken";

    // SDK流程完成以后的结果回调
    IdentityVerityCallback identityVerityCallback;

    IdentityVerityCallback getIdentityVerityCallback() {
        return identityVerityCallback;
    }

    /**
     * A null argument is ignored, so a callback that was set earlier stays in place and cannot be
     * cleared through this method.
     */
    void setIdentityVerityCallback(IdentityVerityCallback identityVerityCallback) {
        if (identityVerityCallback != null) {
            this.identityVerityCallback = identityVerityCallback;
        }
    }

    IdentityVerityAbstract() {
        getPolicyConfigReqParams = new GetPolicyConfigReqParams();
        identitySdkParams = new IdentitySdkParams();
    }

    /**
     * setPolicyConfigReqParams may store null, so a fresh empty object is created here on demand
     * and callers never receive null.
     */
    public GetPolicyConfigReqParams getPolicyConfigReqParams() {
        if (getPolicyConfigReqParams == null) {
            getPolicyConfigReqParams = new GetPolicyConfigReqParams();
        }
        return getPolicyConfigReqParams;
    }

    void setPolicyConfigReqParams(GetPolicyConfigReqParams reqParams) {
        this.getPolicyConfigReqParams = reqParams;
    }

    public IdentitySdkParams getIdentitySdkParams() {
        if (identitySdkParams == null) {
            identitySdkParams = new IdentitySdkParams();
        }
        return identitySdkParams;
    }

    /**
     * For example, code 0, msg "ok" and token "t" give
     * {"type":"51","IdentityCallBackResult":{"code":"0","msg":"ok","token":"t","serverCode":"","faceImgBase64":""}}.
     */
    String buildIdentityVerityCallbackJson(int code, String msg, String token, Bundle params) {
        JSONObject outer = new JSONObject();
        try {
            outer.put("type", "51");
            JSONObject inner = new JSONObject();
            inner.put("code", "" + code);
            inner.put("msg", msg);
            inner.put("token", token);
            // With org.json, putting a null value removes the key, so "extendMap" does not appear
            // in the output.
            inner.put("extendMap", null);
            inner.put("serverCode", "");
            inner.put("faceImgBase64", "");
            outer.put("IdentityCallBackResult", inner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outer.toString();
    }

    public void callbackFinishSDK(int code, String msg, String token, Bundle params) {
        // The JSON comes from the engine singleton rather than from this instance, and it is built
        // even when no callback is set.
        String jsonRtnStr = IdentityVerityEngine.getInstance().buildIdentityVerityCallbackJson(code, msg, token, params);
        if (getIdentityVerityCallback() != null) {
            getIdentityVerityCallback().onVerifyResult(code, msg, token, params, jsonRtnStr);
        }
    }
}
