/*
 * Wraps android.util.Log: d writes only while the static debug flag is true, and the flag starts
 * false; e always writes, with or without a throwable.
 */
package com.selroza.risk.jdcn.common.utils;

import android.util.Log;

/**
 * The face and OCR SDKs' log: debug lines only when isDebug is on, errors always.
 */
public class JDCNLogUtils {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
