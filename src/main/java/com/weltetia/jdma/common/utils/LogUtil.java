/*
 * A thin wrapper over android.util.Log that writes only while setDebug(true) is in effect.
 * Messages go through String.valueOf, so a null message prints as "null".
 */
package com.weltetia.jdma.common.utils;

import android.util.Log;

/**
 * The analytics SDK's log, written only when the host app turns it on.
 */
public class LogUtil {
    private static final String TAG = "JDMA";
    private static boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        // Uses the fixed tag for callers that pass none.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
