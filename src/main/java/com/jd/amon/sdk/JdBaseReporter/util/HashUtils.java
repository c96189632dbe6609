/*
 * MD5 of the text's UTF-8 bytes, always 32 lower-case hex characters when it succeeds.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string, as lower-case hex.
 */
public class HashUtils {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the byte into 0 to 255, and %02x pads it to two digits, so 10
                // prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Returns empty text when MD5 is unavailable; a null text also ends up here, through
            // the NullPointerException it causes.
            return "";
        }
    }
}
