/*
 * Uses android.util.Base64 with NO_WRAP, so encoded text stays on one line; fromText takes that
 * text as bytes.
 */
package com.selroza.risk.util.codec;

import android.util.Base64;

/** Turns bytes into text for transport and back: Base64 without line breaks. */
public class ByteConverter {

    public static String toText(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] fromText(byte[] text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
