/*
 * Background loader that builds one JSON request from the face engine's session parameters and the
 * image lists kept in IntentMemoryData, posts it, and parses the reply into an IdentityResultIn.
 * deliverResult caches the result in mResult, so onStartLoading hands back the cached bundle on
 * later starts instead of posting again. Any failure, from a missing setting to a network or parse
 * error, yields an empty bundle rather than an exception.
 */
package com.selroza.risk.identity.face.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Base64;

import com.selroza.risk.identity.face.VerityFaceEngine;
import com.selroza.risk.identity.face.bean.IdentityResultIn;
import com.selroza.risk.identity.face.bean.IntentMemoryData;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.verify.IdentityVerityEngine;
import com.selroza.risk.jdcn.common.utils.FsGsonUtil;
import com.selroza.risk.util.httputil.JsonHttpPoster;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the face check's images to the verify server: the frames to verify, the liveness frames, the
 * engine's security code and the verification's tokens. The bundle it gives holds the server's
 * answer as "resultDecrypt", absent when no answer was read.
 */
public class ReqIdentityVerifyLoader extends AsyncTaskLoader<Bundle> {

    static final String VERIFY_URL = "https://identity.verify.example/f/verify";
    /**
     * Passed as both timeout arguments of postJson.
     */
    private static final int TIMEOUT = 20000;
    private Bundle mResult;

    public ReqIdentityVerifyLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A cached answer is redelivered, so restarting the loader does not send the images a
        // second time.
        if (mResult != null) {
            deliverResult(mResult);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Bundle data) {
        mResult = data;
        super.deliverResult(data);
    }

    @Override
    public Bundle loadInBackground() {
        Bundle result = new Bundle();
        try {
            PolicyConfigForServer policy = VerityFaceEngine.getInstance().getPolicyConfigForServer();
            JSONObject request = new JSONObject();
            request.put("verifyToken", VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken());
            request.put("sdkVerifyid", VerityFaceEngine.getInstance().getIdentitySdkParams().getSessionId());
            request.put("idCardToken", VerityFaceEngine.getInstance().getIdentitySdkParams().getIdCardToken());
            request.put("businessId", IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getBusinessId());
            // With no extra, put with a null value removes the key, so the request carries no pin
            // at all.
            request.put("pin", policy.extra == null ? null : policy.extra.userId);
            request.put("faceImages", base64(IntentMemoryData.faceCheckListBytes));
            request.put("livenessImages", base64(IntentMemoryData.faceActivityListBytes));
            // Without a security code the key is left out instead of being sent as null.
            if (IntentMemoryData.securityCode != null) {
                request.put("securityCode", Base64.encodeToString(IntentMemoryData.securityCode, Base64.NO_WRAP));
            }
            request.put("downgraded", IntentMemoryData.faceDetectSdkDowngraded);
            String reply = JsonHttpPoster.postJson(VERIFY_URL, request.toString(), TIMEOUT, TIMEOUT);
            // The reply must be a JSON object; anything else throws here, is caught, and leaves
            // the bundle empty.
            result.putSerializable("resultDecrypt", FsGsonUtil.fromJson(new JSONObject(reply).toString(), IdentityResultIn.class));
        } catch (Exception e) {
            // no answer: the screen offers a retry
        }
        return result;
    }

    private static JSONArray base64(List<byte[]> images) {
        JSONArray array = new JSONArray();
        // Encodes a copy of the shared list, so frames added meanwhile don't disturb the loop; a
        // null list throws and empties the result.
        for (byte[] image : new ArrayList<>(images)) {
            array.put(Base64.encodeToString(image, Base64.NO_WRAP));
        }
        return array;
    }
}
