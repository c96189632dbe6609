/*
 * Static wrappers that hand byte-to-text conversion and its reverse to ByteConverter.
 */
package com.selroza.risk.util.codec;

public class ByteEncoder {

    public static String encode(byte[] data) {
        // Null or empty input yields null rather than converted text.
        if (data != null && data.length > 0) {
            return ByteConverter.toText(data);
        }
        return null;
    }

    public static byte[] decode(byte[] text) {
        return ByteConverter.fromText(text);
    }

}
