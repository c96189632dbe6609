package com.weltetia.sdk.log;

/**
 * The platform's log switches; E turns on error output.
 */
public class Log {
    public static boolean E = false;

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
