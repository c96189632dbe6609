/*
 * Reads four device identifiers (SIM operator, subscriber id, device id and ANDROID_ID) and keeps
 * each in a static field, so later calls return without asking the system again. Every getter
 * first checks GlobalConfig.collectEnabled and returns "" when collection is off. The subscriber
 * id and device id getters also return "" on API 29 and above. Those two go through
 * PermissionUtils.runWithPermission with READ_PHONE_STATE, whose callbacks fill the field from
 * inside the lock, and they keep a timestamp so that a failed or denied read is not retried for
 * ten minutes.
 */
package com.weltetia.jdma.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备id util
 */

public class DeviceIdUtils {

    /**
     * Null means not yet read; a read that throws leaves it null, so the next call tries again.
     */
    private static String simOperator;
    private static String subscriberId;
    private static String deviceId;
    private static String androidId;
    private static Object simOperatorLock = new Object();
    private static Object subscriberIdLock = new Object();
    private static Object deviceIdLock = new Object();
    private static Object androidIdLock = new Object();

    /**
     * Start of the last subscriber id attempt, in epoch milliseconds; 0 means no attempt has been
     * made yet.
     */
    private static long subscriberIdTime;
    private static long deviceIdTime;


    public static String getSimOperator(Context context) {
        if (!GlobalConfig.collectEnabled) {
            return "";
        }
        if (simOperator == null) {
            if (context == null) {
                return "";
            }
            synchronized (simOperatorLock) {
                try {
                    String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
                    // A null operator is stored as "" so the value counts as read and is not
                    // queried again.
                    if (operator != null) {
                        simOperator = operator;
                    } else {
                        simOperator = "";
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return simOperator;
    }

    public static String getSubscriberId(final Context context) {
        if (!GlobalConfig.collectEnabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (subscriberId == null) {
            if (context == null) {
                return "";
            }
            synchronized (subscriberIdLock) {
                // 600 * 1000 ms is ten minutes. An attempt at t = 0 that threw makes a call at t =
                // 5 min return the stored value, still null, while a call at t = 11 min queries
                // again.
                if (0L != subscriberIdTime && System.currentTimeMillis() - subscriberIdTime <= 600 * 1000) {
                    return subscriberId;
                }
                // The timestamp is set before the query, so a query that fails still starts the
                // ten minute wait.
                subscriberIdTime = System.currentTimeMillis();
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                PermissionUtils.runWithPermission(context, Manifest.permission.READ_PHONE_STATE, new PermissionUtils.GrantedCallback() {
                    @Override
                    public Object onGranted() {
                        try {
                            String imsi = telephonyManager.getSubscriberId();
                            if (imsi != null) {
                                subscriberId = imsi;
                            } else {
                                subscriberId = "";
                            }
                        } catch (SecurityException ignored) {
                        }
                        return null;
                    }
                }, new PermissionUtils.DeniedCallback() {
                    @Override
                    public Object onDenied() {
                        // Denial stores "" rather than null, so the outer null check skips this
                        // whole block for the rest of the process.
                        subscriberId = "";
                        return null;
                    }
                });
            }
        }
        return subscriberId;
    }


    /**
     * 获取 ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        if (!GlobalConfig.collectEnabled) {
            return "";
        }
        // Checks for empty as well as null, so an empty or null result is read again on the next
        // call.
        if (TextUtils.isEmpty(androidId)) {
            if (context == null) {
                return "";
            }
            synchronized (androidIdLock) {
                try {
                    androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception ignored) {
                }
            }
        }
        return androidId;
    }


    public static String getDeviceId(final Context context) {
        if (!GlobalConfig.collectEnabled) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        // Unlike the subscriber id, an empty value here is retried, but only once ten minutes have
        // passed since the last attempt.
        if (TextUtils.isEmpty(deviceId)) {
            if (context == null) {
                return "";
            }
            synchronized (deviceIdLock) {
                if (0L != deviceIdTime && System.currentTimeMillis() - deviceIdTime <= 600 * 1000) {
                    return deviceId;
                }
                deviceIdTime = System.currentTimeMillis();
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                PermissionUtils.runWithPermission(context, Manifest.permission.READ_PHONE_STATE, new PermissionUtils.GrantedCallback() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public Object onGranted() {
                        try {
                            // Only assigned when the call returns; on an exception the previous
                            // value, possibly null, is kept and returned.
                            deviceId = telephonyManager.getDeviceId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }, new PermissionUtils.DeniedCallback() {
                    @Override
                    public Object onDenied() {
                        deviceId = "";
                        return null;
                    }
                });
            }
        }
        return deviceId;
    }

}
