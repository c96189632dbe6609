/*
 * Signing sorts a copy of the parameters by name, so the result does not depend on the map's
 * iteration order.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request: HmacSHA256 with the key over the parameter values joined with "&" in the
 * order of their names, as lower-case hex.
 */
public class SignUtil {

    public static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        // Only the values enter the text, never the names: {b=2, a=1} gives 1&2, and a null value
        // adds an empty part, as in 1&&3.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getValue() == null ? "" : entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        // A null key throws here, and the exception goes to the caller.
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
