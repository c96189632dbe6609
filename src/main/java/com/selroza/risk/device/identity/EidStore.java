/*
 * Reads the IMEI through TelephonyManager.getDeviceId: a missing service, a null id or any thrown
 * error all give "", so callers never get null.
 */
package com.selroza.risk.device.identity;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's IMEI for the risk SDK; "" when the phone gives none or refuses.
 */
public class EidStore {

    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager == null ? null : telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }
}
