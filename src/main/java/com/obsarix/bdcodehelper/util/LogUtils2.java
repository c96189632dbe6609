/*
 * Android log wrappers gated by one static level. enableLog(true) sets it to Log.ASSERT so every
 * wrapper prints, and enableLog(false) sets it to 0 so none do. Logging stays off until
 * enableLog(true) is called, and a null tag or message is dropped.
 */
package com.obsarix.bdcodehelper.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("SimpleDateFormat")
public class LogUtils2 {

    private static int logLevel = 0; //log buffer level
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    public static void enableLog(boolean enable) {
        Log.i("LogUtils", "enable:" + enable);
        logLevel = enable ? Log.ASSERT : 0;
    }

    public static void logError(String tag, String msg) {
        // A wrapper prints when its Android level constant (ERROR 6, WARN 5, INFO 4, DEBUG 3) is
        // at or below logLevel.
        if (tag != null && msg != null
                && Log.ERROR <= logLevel) {
            Log.e(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (tag != null && msg != null
                && Log.WARN <= logLevel) {
            Log.w(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (tag != null && msg != null
                && Log.INFO <= logLevel) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (tag != null && msg != null
                && Log.DEBUG <= logLevel) {
            Log.d(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (tag != null && msg != null
                && Log.DEBUG <= logLevel) {
            Log.v(tag, msg);
        }
    }

}
