/*
 * A singleton that starts the face-check screen and keeps the policy that screen reads back
 * through getPolicyConfigForServer. Results go straight to IdentityVerityEngine.callbackFinishSDK;
 * the image variant first adds the first stored image from IntentMemoryData. startFaceCheck has to
 * run before the activity reads the policy, since it replaces the held config.
 */
package com.selroza.risk.identity.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.selroza.risk.identity.face.activity.VerityFaceCheckActivity;
import com.selroza.risk.identity.face.activity.VerityFaceInvisibleActivity;
import com.selroza.risk.identity.face.bean.IntentMemoryData;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.verify.IdentityVerityEngine;
import com.selroza.risk.identity.verify.bean.IdentitySdkParams;

/**
 * The face check's engine: holds the policy of the running check and opens the check screen; its
 * results go to the verification's callback.
 */
public class VerityFaceEngine {

    private static final VerityFaceEngine INSTANCE = new VerityFaceEngine();

    /**
     * An empty policy until the first startFaceCheck replaces it.
     */
    private PolicyConfigForServer policyConfigForServer = new PolicyConfigForServer();

    private VerityFaceEngine() {
    }

    public static VerityFaceEngine getInstance() {
        return INSTANCE;
    }

    public PolicyConfigForServer getPolicyConfigForServer() {
        return policyConfigForServer;
    }

    public IdentitySdkParams getIdentitySdkParams() {
        return IdentityVerityEngine.getInstance().getIdentitySdkParams();
    }

    /** data is the OCR step's result: its retry_count becomes the face check's first attempt number. */
    public void startFaceCheck(Context context, Bundle data, PolicyConfigForServer policyConfig, boolean invisible) {
        // Stored as given, null included, before the activity starts so it reads this check's
        // policy.
        policyConfigForServer = policyConfig;
        Intent intent = new Intent(context, invisible ? VerityFaceInvisibleActivity.class : VerityFaceCheckActivity.class);
        if (data != null && data.containsKey("retry_count")) {
            // The OCR count plus one: retry_count 2 gives 3; with no such key, no extra is sent.
            intent.putExtra("retry_count_isOcrUse", data.getInt("retry_count") + 1);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void callbackFinishSDK(int code, String msg, String token, Bundle params) {
        IdentityVerityEngine.getInstance().callbackFinishSDK(code, msg, token, params);
    }

    /** As callbackFinishSDK, with the first verified face image (JPEG, base64) in params as faceImgBase64. */
    public void callbackFinishSDKAttachImg(int code, String msg, String token, Bundle params) {
        // Only the first image is sent, on one line since NO_WRAP adds no line breaks; params must
        // be non-null when images are held, and with an empty list params are passed on unchanged.
        if (!IntentMemoryData.faceCheckListBytes.isEmpty()) {
            params.putString("faceImgBase64", Base64.encodeToString(IntentMemoryData.faceCheckListBytes.get(0), Base64.NO_WRAP));
        }
        callbackFinishSDK(code, msg, token, params);
    }
}
