/*
 * Picks a device id: the system's Android id when it is not empty, otherwise a random UUID made on
 * the first call and stored under device_id in PreferenceUtil's file, so later calls return the
 * same id.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The device's id: its Android id, else a random id made once and kept in the app's preferences. */
public class DeviceIdUtil {
    private static final String KEY = "device_id";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PreferenceUtil.FILE, Context.MODE_PRIVATE);
        id = prefs.getString(KEY, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background; the next call reads the new value from
            // memory at once.
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
