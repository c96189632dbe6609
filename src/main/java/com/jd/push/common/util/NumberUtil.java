/*
 * Converts a short to two big-endian bytes and back.
 */
package com.jd.push.common.util;

/**
 * 长连接帧头的两字节数(高位在前)
 */
public class NumberUtil {

    public static byte[] get2ByteArray(short value) {
        // e.g. 2003 gives 0x07, 0xD3.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static short getShortArray(byte[] bytes) {
        // Masking with 0xFF stops sign extension; only the first two bytes are read.
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }
}
