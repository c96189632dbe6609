/*
 * Gives static access to the SDK's private SharedPreferences file, opened lazily from the
 * application context on the first use. The int and boolean helpers read with a caller default and
 * write asynchronously.
 */
package com.jd.sentry.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.sentry.Sentry;

/**
 * @Description: 存储应用配置信息
 * 
 */
public class SharedPrefs {

    private static SharedPreferences prefs;// 配置信息

    public SharedPrefs() {

    }
    public static final String TAG = SharedPrefs.class.getSimpleName();

    /**
     * Synchronized, so concurrent first calls open the file once; Sentry's application must
     * already be available.
     */
    public static synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = Sentry.getApplication().getApplicationContext()
                    .getSharedPreferences("sentrySharePreference",
                            Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt2(String key, int value) {

        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

}
