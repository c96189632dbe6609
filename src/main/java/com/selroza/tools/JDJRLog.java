/*
 * Thin wrappers that pass a tag and message to the Android log at debug, info, error, verbose or
 * warning level, each only while the logging switch is on.
 */
package com.selroza.tools;

import android.util.Log;

public class JDJRLog {

    /**
     * Compile-time constant; while false, every method here returns without logging.
     */
    public static final boolean ENABLE_LOG = false;

    public static void d(String tag, String msg) {
        if (ENABLE_LOG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (ENABLE_LOG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ENABLE_LOG) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (ENABLE_LOG) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (ENABLE_LOG) {
            Log.w(tag, msg);
        }
    }

}
