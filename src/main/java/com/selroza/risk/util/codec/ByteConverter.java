package com.selroza.risk.util.codec;

import android.util.Base64;

/** Turns bytes into text for transport: Base64 without line breaks. */
public class ByteConverter {

    public static String toText(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
