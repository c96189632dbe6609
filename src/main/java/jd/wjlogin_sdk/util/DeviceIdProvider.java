/*
 * One synchronized method reads the id from PreferenceStore. It makes and stores a new id when the
 * stored one is missing or empty.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;

import java.util.UUID;

/** The id the login server knows this install by: made once, then kept in the SDK's preferences. */
public final class DeviceIdProvider {
    private static final String KEY = "wj_device_id";

    private DeviceIdProvider() {
    }

    public static synchronized String getDeviceId(Context context) {
        String id = PreferenceStore.getString(KEY, "");
        if (id.isEmpty()) {
            // A random UUID without its dashes: 32 lower-case hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            PreferenceStore.getPreferences().edit().putString(KEY, id).apply();
        }
        return id;
    }
}
