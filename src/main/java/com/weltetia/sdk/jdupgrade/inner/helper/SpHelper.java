/*
 * Stores strings in the private "jd_upgrade" preferences of the SDK's context, so it only works
 * after init.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.sdk.jdupgrade.inner.AppContext;

/**
 * Values the upgrade SDK keeps between runs.
 */
public class SpHelper {
    private static SharedPreferences prefs() {
        // A null context before init makes this throw.
        return AppContext.getContext().getSharedPreferences("jd_upgrade", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes in the background, so the call returns before the value reaches disk.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
