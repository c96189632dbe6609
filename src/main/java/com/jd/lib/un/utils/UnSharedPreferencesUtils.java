/*
 * Static helpers over one private preferences file, opened through the application context.
 */
package com.jd.lib.un.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform libraries' shared preferences file.
 */
public class UnSharedPreferencesUtils {
    private static final String NAME = "un_shared_preferences";

    public static SharedPreferences getSharedPreferences(Context context) {
        // The application context means every caller reaches the same file, whatever context it
        // passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        // Returns defaultValue when the key is missing.
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes asynchronously: the value is readable from memory at once but may not be on
        // disk yet.
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
