/*
 * Builds the request body shared by all OCR calls and posts it as JSON; body comes before post,
 * and each caller adds its own fields in between.
 */
package com.jd.idcard.request;

import com.jd.idcard.entity.IDCardParams;
import com.selroza.risk.util.httputil.JsonHttpPoster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the OCR servers with the scan's business values; the answer as JSON, or null when
 * none was read.
 */
class OcrRequest {

    static final String HOST = "https://idcard.ocr.example";
    private static final int TIMEOUT = 15000;

    /**
     * params must be non-null; cardSide and downgraded are the only values that change per call.
     */
    static JSONObject body(IDCardParams params, int cardSide, boolean downgraded) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("businessId", params.getBusinessId());
        body.put("appName", params.getAppName());
        body.put("appAuthorityKey", params.getAppAuthorityKey());
        body.put("verifyToken", params.getVerifyToken());
        body.put("pin", params.getPin());
        body.put("identitySDKUUID", params.getIdentitySDKUUID());
        body.put("cardSide", cardSide);
        body.put("downgraded", downgraded);
        return body;
    }

    static JSONObject post(String path, JSONObject body) {
        try {
            // The same 15000 ms goes to both timeout arguments; reply text that is not JSON gives
            // null.
            return new JSONObject(JsonHttpPoster.postJson(HOST + path, body.toString(), TIMEOUT, TIMEOUT));
        } catch (JSONException e) {
            return null;
        }
    }
}
