/*
 * Four static wrappers over android.util.Base64 with NO_WRAP. The encode and decode overloads are
 * chosen by argument type.
 */
package jd.wjlogin_sdk.util;

import android.util.Base64;

/** Turns bytes into the text that travels in the login packets and back (Base64, no line breaks). */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Both this method and decode(byte[]) convert between text and bytes with the platform default
     * charset.
     */
    public static byte[] encode(String text) {
        return Base64.encode(text.getBytes(), Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String decode(byte[] data) {
        return new String(Base64.decode(data, Base64.NO_WRAP));
    }
}
