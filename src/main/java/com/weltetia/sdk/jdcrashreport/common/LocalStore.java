/*
 * Reads and writes strings in one private preferences file, "jd_crash_report", through AppInfo2's
 * context.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.content.Context;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

/**
 * Small values the crash SDK keeps between runs (strategy, handled ANR, uuid).
 */
public class LocalStore {
    private static final String NAME = "jd_crash_report";

    public static void put(String key, String value) {
        Context context = AppInfo2.getContext();
        // Before init there is no context, so writes are dropped and reads return the default.
        if (context != null) {
            // apply saves to disk in the background and returns at once.
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String get(String key, String defValue) {
        Context context = AppInfo2.getContext();
        return context == null ? defValue
                : context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
