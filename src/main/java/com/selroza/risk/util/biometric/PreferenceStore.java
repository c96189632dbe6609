/*
 * Keeps one process-wide private SharedPreferences file, opened lazily on first request, and
 * offers string writes and reads against it.
 */
package com.selroza.risk.util.biometric;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static SharedPreferences preferences;

    /**
     * Synchronized so concurrent first calls open the file once; the context passed on later calls
     * is ignored.
     */
    public synchronized static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("BIOMETRIC_OBJECT", android.content.Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static boolean putString2(Context context, String key, String value) {
        boolean result = false;
        try {
            // commit writes synchronously; the result is true whenever no exception was thrown
            // here.
            getPreferences(context).edit().putString(key, value).commit();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    public static String getString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        if (null != preferences) {
            return preferences.getString(key, value);
        } else {
            return value;
        }
    }
}
