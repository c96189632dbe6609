/*
 * Encodes one JPEG as Base64, posts it with the scan's business values to the frame path and maps
 * the JSON reply onto an OcrResult; a null reply leaves resultCode -1.
 */
package com.jd.idcard.request;

import android.content.Context;
import android.util.Base64;

import com.jd.idcard.entity.IDCardParams;
import com.jd.idcard.entity.OcrResult;

import org.json.JSONObject;

/**
 * Sends the selected card image of one side to the OCR server and gives its reading.
 */
public class FrameChecker {

    public OcrResult check(Context context, byte[] jpeg, IDCardParams params, int cardSide, boolean downgraded) {
        OcrResult result = new OcrResult();
        try {
            JSONObject body = OcrRequest.body(params, cardSide, downgraded);
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON
            // string.
            body.put("image", Base64.encodeToString(jpeg, Base64.NO_WRAP));
            JSONObject reply = OcrRequest.post("/ocr/frame", body);
            if (reply == null) {
                return result;
            }
            result.verifyId = reply.optString("verifyId");
            int code = reply.optInt("code", -1);
            // Unlike the anti-fake check, data is read only after code 0, so a refused reading has
            // no content, cardType or detail.
            if (code != 0) {
                result.resultCode = -4;
                result.errorCode = code;
                result.message = reply.optString("msg");
                return result;
            }
            JSONObject data = reply.optJSONObject("data");
            result.resultCode = 0;
            if (data != null) {
                // optString gives an empty string when content is missing.
                result.content = data.optString("content");
                result.cardType = data.optInt("cardType", cardSide);
                JSONObject detail = data.optJSONObject("detail");
                if (detail != null) {
                    result.detail = detail;
                }
            }
        } catch (Exception e) {
            result.resultCode = -1;
        }
        return result;
    }
}
