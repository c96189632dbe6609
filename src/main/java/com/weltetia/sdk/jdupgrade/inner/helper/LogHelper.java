/*
 * Sends every message under one fixed log tag, putting the caller's tag in front of the text.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import android.util.Log;

/**
 * The upgrade SDK's log.
 */
public class LogHelper {
    private static final String TAG = "JDUpgrade";

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }
}
