package com.weltetia.sdk.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's key-value store: one SharedPreferences file of the application.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "weltetia_sdk_shared_preferences";
    private static SharedPreferencesUtil instance;

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getSharedPreferencesUtil(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
