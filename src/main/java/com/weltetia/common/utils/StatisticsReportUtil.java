/*
 * Supplies device-level ids for statistics and cart requests. The cart id is random, made on first
 * use and stored in shared preferences. The device id is the system's ANDROID_ID.
 */
package com.weltetia.common.utils;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.jd.lib.un.utils.UnSharedPreferencesUtils;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import java.util.UUID;

/**
 * The ids the platform's statistics and cart requests send.
 */
public class StatisticsReportUtil {
    private static final String CART_UUID = "cartUUID";

    /** The cart's id on this device: made once and kept in the preferences. */
    public static synchronized String readCartUUID() {
        // The method is synchronized, so two first calls can't each make and store a different id.
        SharedPreferences preferences = UnSharedPreferencesUtils.getSharedPreferences(
                OpenApiHelper.getIApplicationContext().getApplicationContext());
        String uuid = preferences.getString(CART_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned and every
            // later call reads the same value.
            preferences.edit().putString(CART_UUID, uuid).commit();
        }
        return uuid;
    }

    /** The device's id the statistics send: its android id. */
    public static String readDeviceId() {
        return Settings.Secure.getString(OpenApiHelper.getIApplicationContext().getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
