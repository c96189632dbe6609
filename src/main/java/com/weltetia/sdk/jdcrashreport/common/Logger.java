/*
 * Prefixes each line with the caller's tag under one "JDCrashReport" log tag; d and i print only
 * when the config's debug flag is on, while error and logThrowable always print.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.util.Log;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

/**
 * The crash SDK's log; debug and info lines are written only in debug mode.
 */
public class Logger {
    private static final String TAG = "JDCrashReport";

    private static String text(String tag, Object msg, Object... args) {
        String body = String.valueOf(msg);
        // Formats only when args exist; a bad format keeps the raw message, e.g. ("n=%d", "x")
        // logs "n=%d".
        if (msg instanceof String && args != null && args.length > 0) {
            try {
                body = String.format((String) msg, args);
            } catch (Throwable ignored) {
            }
        }
        return tag + " " + body;
    }

    public static void d(String tag, Object msg, Object... args) {
        if (AppInfo2.isDebug()) {
            Log.d(TAG, text(tag, msg, args));
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (AppInfo2.isDebug()) {
            Log.i(TAG, text(tag, msg, args));
        }
    }

    public static void info(String tag, String msg) {
        // Goes through i, so it is debug-only too.
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, text(tag, msg));
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e(TAG, tag, t);
    }
}
