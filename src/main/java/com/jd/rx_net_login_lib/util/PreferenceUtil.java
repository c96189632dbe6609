/*
 * Static getters and setters over one private SharedPreferences file, fetched through
 * NetApplication on every call; DeviceIdUtil opens the same file by this name.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.rx_net_login_lib.app.NetApplication;

/** The app's key/value store, on one SharedPreferences file. */
public class PreferenceUtil {
    /**
     * Renaming it leaves the values already stored, the device id included, behind in the old
     * file.
     */
    static final String FILE = "rx_net_login_lib";

    private static SharedPreferences prefs() {
        return NetApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "", not null.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key stored with another type throws ClassCastException.
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
