package com.weltetia.sdk.oklog;

import android.util.Log;

/**
 * The platform libraries' log switch and logger: callers test D, I or E before logging.
 */
public class OKLog {
    public static boolean D = false;
    public static boolean I = false;
    public static boolean E = false;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
