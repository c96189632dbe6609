/*
 * Stand-in for the crash SDK's signing cipher, whose key is hidden in the SDK and can't be had here.
 * It holds no key and recovers none: deriveKey only names its input, decrypt gives no key, and sign
 * signs only with a key it is given (HMAC-SHA256 over the sorted params, the body and the function).
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

class CryptoUtils2 {

    static String deriveKey(Context context, long seed) {
        return String.valueOf(seed);
    }

    /** The hidden key can't be recovered here: no key. */
    static String decrypt(String derived) {
        return "";
    }

    static String sign(Map<String, String> params, JSONObject body, String functionId, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            StringBuilder text = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                    text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
            }
            text.append("body=").append(body).append("&functionId=").append(functionId);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
