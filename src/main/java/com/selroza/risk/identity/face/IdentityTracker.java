/*
 * Builds one JSON record per call and writes it to Android's log at info level under the face
 * check's tag; nothing is sent or stored.
 */
package com.selroza.risk.identity.face;

import android.content.Context;
import android.util.Log;

import com.selroza.risk.identity.face.constants.VerifyFaceContants;
import com.selroza.risk.identity.verify.IdentityVerityEngine;

import org.json.JSONObject;

/**
 * The verification's tracking events: each event with its values, the session id and the verify
 * token, written to the log.
 */
public class IdentityTracker {

    public static void tracker(Context context, String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            // Session id and token are read from IdentityVerityEngine's current params at call
            // time; if those params are null the throw is caught and the record keeps only the
            // event.
            record.put("sdkVerifyid", IdentityVerityEngine.getInstance().getIdentitySdkParams().getSessionId());
            record.put("verifyToken", IdentityVerityEngine.getInstance().getIdentitySdkParams().getVerifyToken());
            record.put("params", params);
        } catch (Exception e) {
            // the event is still logged with what it holds
        }
        Log.i(VerifyFaceContants.LOG_TAG, "tracker " + record);
    }
}
