/*
 * Wraps Android's Base64 with NO_WRAP, so the output has no line breaks even for long input.
 */
package com.weltetia.jdsdk.network.utils;

/**
 * Base64 text of bytes, on one line, as the gateway's form fields carry it.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
