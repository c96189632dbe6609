/*
 * One stateless hex formatter.
 */
package jd.wjlogin_sdk.util;

/** Byte helpers of the packet parsers. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** The bytes as upper-case hex, two digits each. */
    public static String parseByte2HexStr(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // b & 0xff gives a value from 0 to 255, so (byte) -1 prints as FF, and {1, -1} gives
            // "01FF".
            out.append(String.format("%02X", b & 0xff));
        }
        return out.toString();
    }
}
