/*
 * Static switches gate logging: info, warn, error and debug write only while debug is on, and both
 * log methods also write when enabled is on.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

import android.util.Log;

/**
 * The reporter's run log, written under the tag "JdReporter" while debug (set by JdReporter.init)
 * is on; enabled tells callers whether building a log line is worth it.
 */
public class LogUtil2 {
    private static final String TAG = "JdReporter";

    public static boolean debug = false;
    public static boolean enabled = false;

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text null.
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        if (debug || enabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Writes under the caller's tag instead of the reporter's tag.
     */
    public static void log(String tag, String msg) {
        if (debug || enabled) {
            Log.d(tag, msg);
        }
    }
}
