/*
 * Runs one policy request off the main thread as a support-library loader. It builds a JSON body
 * from the argument bundle plus the engine's session id, posts it with 15-second timeouts and
 * turns the reply into a bundle. Any failure, network or parsing, gives null, so callers can tell
 * "no answer" apart from a server error code.
 */
package com.selroza.risk.identity.verify.protocol;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.verify.IdentityVerityEngine;
import com.selroza.risk.jdcn.common.utils.FsGsonUtil;
import com.selroza.risk.util.httputil.JsonHttpPoster;

import org.json.JSONObject;

/**
 * Asks the policy server how to verify: posts the caller's values and the session id, and gives a
 * bundle with the server's "code" and its policy as "policy_config"; null when no answer was read.
 */
public class ReqPolicyConfigLoader extends AsyncTaskLoader<Bundle> {

    static final String POLICY_URL = "https://identity.verify.example/f/getPolicyConfig";
    private static final int TIMEOUT = 15000;

    private final Bundle args;

    public ReqPolicyConfigLoader(Context context, Bundle args) {
        super(context);
        // A null args bundle becomes an empty one, so every key is then treated as absent.
        this.args = args == null ? new Bundle() : args;
    }

    @Override
    protected void onStartLoading() {
        // Every start loads again; no earlier result is kept.
        forceLoad();
    }

    @Override
    public Bundle loadInBackground() {
        try {
            JSONObject request = new JSONObject();
            for (String key : new String[]{"businessId", "appName", "appAuthorityKey", "verifyToken", "extension"}) {
                // A key missing from the bundle gives null, and JSONObject.put with a null value
                // drops the key, so the body simply lacks it.
                request.put(key, args.getString(key));
            }
            // Reads the engine's current session id, which must be set before the load; a new id
            // made by buildLocalSessionId is used from the next load on.
            request.put("sdkVerifyid", IdentityVerityEngine.getInstance().getIdentitySdkParams().getSessionId());
            request.put("platform", "android");
            JSONObject reply = new JSONObject(JsonHttpPoster.postJson(POLICY_URL, request.toString(), TIMEOUT, TIMEOUT));
            Bundle result = new Bundle();
            // A reply with no "code" gives -2.
            result.putInt("code", reply.optInt("code", -2));
            JSONObject data = reply.optJSONObject("data");
            // Without a "data" object the bundle holds only "code".
            if (data != null) {
                result.putSerializable("policy_config", FsGsonUtil.fromJson(data.toString(), PolicyConfigForServer.class));
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
