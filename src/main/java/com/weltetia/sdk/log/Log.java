/*
 * Thin wrappers over android.util.Log. d and i always write whatever D and E hold, so callers test
 * the flags themselves.
 */
package com.weltetia.sdk.log;

/**
 * The platform's log switches; D turns on debug output, E error output.
 */
public class Log {
    public static boolean D = false;
    public static boolean E = false;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
