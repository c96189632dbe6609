/*
 * A single, eagerly created instance holds the verification's shared state, inherited from
 * IdentityVerityAbstract: the callback, the policy request params and the SDK params. Each
 * checkIdentityVerity call overwrites that state for a new run and only then starts the launcher
 * screen.
 */
package com.selroza.risk.identity.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selroza.risk.identity.face.VerityFaceEngine;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.verify.activity.IdentityLauncherActivity;

/**
 * The identity verification entry. checkIdentityVerity keeps the caller's values and callback and
 * opens IdentityLauncherActivity, which asks the policy server how to verify and routes to the face
 * check (action or silent) or the ID-card OCR; the result reaches the callback through
 * callbackFinishSDK.
 */
public class IdentityVerityEngine extends IdentityVerityAbstract {

    private static final IdentityVerityEngine INSTANCE = new IdentityVerityEngine();

    private IdentityVerityEngine() {
    }

    public static IdentityVerityEngine getInstance() {
        return INSTANCE;
    }

    /**
     * params may carry businessId, appName, appAuthorityKey and extension; verifyToken is the token
     * of this verification from the caller's server.
     */
    public void checkIdentityVerity(Context context, Bundle params, String verifyToken, IdentityVerityCallback callback) {
        setIdentityVerityCallback(callback);
        // Copies the caller's bundle, so adding the token doesn't change it; a null params becomes
        // an empty bundle.
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        // The explicit verifyToken replaces any token already in params.
        bundle.putString(PARAMS_KEY_verifyToken, verifyToken);
        // Keys missing from params become null here.
        getPolicyConfigReqParams().setBusinessId(bundle.getString(PARAMS_KEY_businessId));
        getPolicyConfigReqParams().setAppName(bundle.getString(PARAMS_KEY_appName));
        getPolicyConfigReqParams().setAppAuthorityKey(bundle.getString(PARAMS_KEY_appAuthorityKey));
        getPolicyConfigReqParams().setExtension(bundle.getString(PARAMS_KEY_extension));
        getPolicyConfigReqParams().setVerifyToken(verifyToken);
        getIdentitySdkParams().setVerifyToken(verifyToken);
        // Clears the ID-card token of any earlier run and starts a fresh session id, so each call
        // is a new session.
        getIdentitySdkParams().setIdCardToken(null);
        getIdentitySdkParams().buildLocalSessionId();

        Intent intent = new Intent(context, IdentityLauncherActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The face check with actions; data is the OCR step's result, when there was one. */
    public void toFaceCheck(Context context, Bundle data, PolicyConfigForServer policyConfig) {
        // The final argument picks silent mode: false here, true in toInvisibleFaceCheck.
        VerityFaceEngine.getInstance().startFaceCheck(context, data, policyConfig, false);
    }

    /** The silent face check. */
    public void toInvisibleFaceCheck(Context context, Bundle data, PolicyConfigForServer policyConfig) {
        VerityFaceEngine.getInstance().startFaceCheck(context, data, policyConfig, true);
    }
}
