/*
 * Thin wrappers over android.util.Log at debug and info level, both under the NewbieGuide tag.
 */
package com.app.hubert.guide.util;

import android.util.Log;

/**
 * Debug log of the guide overlay, under one tag.
 */
public class GuideLogger {

    private static final String TAG = "NewbieGuide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
