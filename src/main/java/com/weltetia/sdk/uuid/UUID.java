package com.weltetia.sdk.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * This device's id for the platform SDKs: made once, kept in the app's preferences.
 */
public class UUID {
    private static final String PREFS = "device_uuid";
    private static final String KEY = "uuid";

    public static synchronized String readDeviceUUIDBySync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(KEY, uuid).commit();
        }
        return uuid;
    }
}
