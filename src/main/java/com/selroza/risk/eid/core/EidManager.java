/*
 * A singleton over two stores: getEid asks LogoManager on each call with nothing cached here,
 * while the two device ids a caller sets go to PreferenceStore under separate keys, so setting one
 * leaves the other as it was.
 */
package com.selroza.risk.eid.core;

import android.content.Context;

import com.jd.sec.LogoManager;
import com.selroza.risk.util.biometric.PreferenceStore;

/**
 * The risk SDK's device id: the eid comes from the device fingerprint SDK; the primary and
 * secondary device ids a caller sets are kept in the SDK's preferences.
 */
public class EidManager {

    private static final String KEY_PRIMARY_DEVICE_ID = "primary_device_id";
    private static final String KEY_SECONDARY_DEVICE_ID = "secondary_device_id";

    private static final EidManager INSTANCE = new EidManager();

    private EidManager() {
    }

    public static EidManager getInstance() {
        return INSTANCE;
    }

    public String getEid(Context context) {
        return LogoManager.getInstance(context).getLogo();
    }

    public boolean setPrimaryDeviceId(Context context, String deviceId) {
        // Returns whatever PreferenceStore.putString2 reports for the write.
        return PreferenceStore.putString2(context, KEY_PRIMARY_DEVICE_ID, deviceId);
    }

    public boolean setSecondaryDeviceId(Context context, String deviceId) {
        return PreferenceStore.putString2(context, KEY_SECONDARY_DEVICE_ID, deviceId);
    }
}
