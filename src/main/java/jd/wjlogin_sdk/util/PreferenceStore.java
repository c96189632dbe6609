/*
 * Reads the SDK's private preferences file through the app context kept in AppContext, so that
 * context must be set before any read. Each read opens the file again by name, and a missing key
 * gives back the caller's default.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import jd.wjlogin_sdk.common.AppContext;

/** The SDK's own preferences file: session keys, pin and A2, device id. */
public final class PreferenceStore {
    private static final String NAME = "wjlogin_sdk";

    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable by this app alone.
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }
}
