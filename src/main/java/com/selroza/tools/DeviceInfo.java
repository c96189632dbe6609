/*
 * Gathers app and device facts from the Android context and the platform's build values, each
 * returned as text for a report, and writes name/value pairs into a JSON object through
 * composeJson. A DeviceInfo holds only the context it was made with, so every getter reads the
 * current value afresh on each call. getDeviceLocation asks LocationUtils for its last fix.
 */
package com.selroza.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and device fields the SDK's reports carry.
 */
public class DeviceInfo {

    public static final String SDK_VERSION = "1.0";

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo newInstance(Context context) {
        return new DeviceInfo(context);
    }

    /** Puts name/value pairs into the JSON object in order. */
    public static void composeJson(JSONObject json, String... namesAndValues) throws JSONException {
        // Pairs are taken two at a time; with an odd count the trailing name has no value and is
        // skipped, so ("a","1","b") puts only a=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            json.put(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public String getAppVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getOS() {
        return "android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "latitude,longitude" of the last known fix, or "" when there is none. */
    public String getDeviceLocation() {
        Location location = LocationUtils.newInstance(context).getLocation();
        // Joined with a comma and no space, so 31.2 and 121.5 give "31.2,121.5".
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
