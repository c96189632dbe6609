/*
 * Loads the JNIEncrypt library at class initialization; decrypt simply forwards to the native
 * decryptString.
 */
package com.jd.security.mobile;

public class Utils {
    static {
        System.loadLibrary("JNIEncrypt");
    }

    public static native String encryptString(String value);

    public static native String decryptString(String value);

    public static String decrypt(String cmd) {
        return decryptString(cmd);
    }


}
