/*
 * Lazily created singleton around one private preferences file, which also holds the site id in
 * memory. setSiteId writes the value to both the file and the field, and refresh reloads the field
 * from the file.
 */
package com.weltetia.jdma.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    /**
     * Built from the first context passed to getInstance; any context passed later is ignored.
     */
    private static SharedPrefsHelper instance;
    /**
     * Stays null when the first context was null; every write is then skipped and every read
     * returns its default.
     */
    private SharedPreferences sharedPreferences;
    private volatile String siteId;

    private SharedPrefsHelper(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            sharedPreferences = applicationContext.getSharedPreferences("jd_ma_sdk", Context.MODE_PRIVATE);
        }
    }

    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        if (sharedPreferences != null) {
            // apply writes to disk in the background, so getString sees the new value at once even
            // before it reaches disk.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public void remove(String key) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(key).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getString(key, defaultValue) : defaultValue;
    }

    public boolean contains(String key) {
        return sharedPreferences != null && sharedPreferences.contains(key);
    }

    /** Keeps the site id the events are reported for. */
    public void setSiteId(String siteId) {
        putString("site_id", siteId);
        this.siteId = siteId;
    }

    /** Reads the kept values again, when the app comes to the front. */
    public void refresh() {
        siteId = getString("site_id", "");
    }
}
