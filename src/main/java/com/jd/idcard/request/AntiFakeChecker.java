/*
 * Sends the OCR reading's token with the scan's business values to the anti-fake path and maps the
 * JSON reply onto a ServerResult.
 */
package com.jd.idcard.request;

import android.content.Context;

import com.jd.idcard.entity.IDCardParams;
import com.jd.idcard.entity.ServerResult;

import org.json.JSONObject;

/**
 * Asks the anti-fake server whether the card the OCR server read (its reading's token) is genuine.
 */
public class AntiFakeChecker {

    public ServerResult recognize(Context context, String content, IDCardParams params, int cardSide, boolean downgraded) {
        ServerResult result = new ServerResult();
        try {
            JSONObject body = OcrRequest.body(params, cardSide, downgraded);
            body.put("content", content);
            JSONObject reply = OcrRequest.post("/ocr/antifake", body);
            if (reply == null) {
                return result;
            }
            // verifyId and notExpired are read before the code check, so a refused check still
            // carries them.
            result.verifyId = reply.optString("verifyId");
            JSONObject data = reply.optJSONObject("data");
            if (data != null) {
                result.notExpired = data.optBoolean("notExpired", true);
            }
            // A missing code reads as -1 and so counts as a refusal; code 7, for example, gives
            // resultCode -4 and errorCode 7.
            int code = reply.optInt("code", -1);
            if (code != 0) {
                result.resultCode = -4;
                result.errorCode = code;
                result.message = reply.optString("msg");
                return result;
            }
            result.resultCode = 0;
            if (data != null) {
                // Falls back to the side that was asked about when the server gives no cardType.
                result.cardType = data.optInt("cardType", cardSide);
                JSONObject detail = data.optJSONObject("detail");
                if (detail != null) {
                    result.detail = detail;
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown while building the body, ends as no answer;
            // fields set before it keep their values.
            result.resultCode = -1;
        }
        return result;
    }
}
