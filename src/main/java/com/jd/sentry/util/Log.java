/*
 * Wraps android.util.Log so that every call is dropped while LOGSWITCH is false. The one-argument
 * forms use the fixed tag, and the two-argument forms use the caller's tag.
 */
package com.jd.sentry.util;

/**
 * The monitor's log: writes to android.util.Log under the tag "Sentry" only while LOGSWITCH is on
 * (Sentry.setIsDebug switches it).
 */
public class Log {
    /**
     * Read on each call, so a change applies from the next log call on.
     */
    public static boolean LOGSWITCH = false;

    private static final String TAG = "Sentry";

    public static void d(String msg) {
        if (LOGSWITCH) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOGSWITCH) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (LOGSWITCH) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (LOGSWITCH) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void e(String msg) {
        if (LOGSWITCH) {
            // String.valueOf lets a null message through as the text null.
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LOGSWITCH) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOGSWITCH) {
            android.util.Log.e(tag, msg, tr);
        }
    }
}
