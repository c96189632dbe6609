/*
 * Gates Android logging behind one volatile switch that any thread can flip and that takes effect
 * on the next call.
 */
package com.weltetia.mediajdma.common.utils;

import android.util.Log;

/**
 * The media statistics SDK's log, written only when the host app turns it on.
 */
public class LogUtil {
    private static volatile boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null", so Log never receives null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
