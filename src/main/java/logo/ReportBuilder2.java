/*
 * Builds the JSON text of one error report. It holds the ErrorCode's custom description and code,
 * the time since this class was initialized, a root indicator, app version and package, device
 * build fields, a persisted hashed device id, locale, installer package, CPU ABI and a unique
 * timestamp. Null values are left out instead of written as JSON null. The nested helpers read the
 * Context from AppState, so buildReport needs AppState to hold one.
 */
package logo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建上报的数据 (JSON处理)
 */
class ReportBuilder2 {

    /**
     * Set when this class is initialized, so "run" counts milliseconds from then, not from app
     * start.
     */
    private static final long startTime = Countly.uniqueTimestamp();

    private static String getRunTime() {
        // Uses the unique clock, so two calls in the same millisecond still give different values;
        // a start of 5000 and a later read of 5250 give "250".
        long runTime = Countly.uniqueTimestamp() - startTime;
        return Long.toString(runTime);
    }

    private static String getRootStatus() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"
                , "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        // Returns the string "true" as soon as any listed su path exists, and "false" otherwise.
        for (String p : paths) {
            if (new File(p).exists()) {
                return "true";
            }
        }
        return "false";
    }

    static String buildReport(ErrorCode e) {
        JSONObject json = new JSONObject();
        // Arguments alternate key and value; with an odd count, putAll writes nothing.
        putAll(json,
                "error", e.getCustomDesc(),
                "error_code", e.getCustomCode(),
                "run", getRunTime(),
                "root", getRootStatus(),
                "app_version", AppInfo.getAppVersion(AppState.getAppContext()),
                "app_versionCode", AppInfo.getAppVersionCode(AppState.getAppContext()),
                "app_name", AppState.getAppContext().getPackageName(),
                "fp_version", AppState.getAppId(),
                "device", BuildInfo.getDeviceModel(),
                "brand", BuildInfo.getBrand(),
                "os_version", BuildInfo.getOsVersion(),
                "uniqueId", DeviceId.getDeviceId(AppState.getAppContext()),
                "locale", BuildInfo.getLocale(),
                "store", BuildInfo.getStore(AppState.getAppContext()),
                "cpu", BuildInfo.getCpuAbi(),
                "type", 1,
                "timestamp", Countly.uniqueTimestamp()
        );
        return json.toString();
    }

    private static void putAll(JSONObject json, Object... objects) {
        try {
            // Pairs are written only when the count is even and nonzero. A JSONException stops at
            // the failing pair and keeps the pairs already written.
            if (objects.length > 0 && objects.length % 2 == 0) {
                for (int i = 0; i < objects.length; i = i + 2) {
                    String key = (String) objects[i];
                    Object value = objects[i + 1];
                    // Skipping null keeps missing values out of the JSON entirely.
                    if (value != null) {
                        json.put(key, value);
                    }
                }
            }
        } catch (JSONException ignored) {

        }
    }


    static class BuildInfo {
        static String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        static String getDeviceModel() {
            return Build.MODEL;
        }

        static String getBrand() {
            return Build.BRAND;
        }

        static String getLocale() {
            Locale locale = Locale.getDefault();
            // Example: English in the United States gives "en_US", and a locale with no country
            // gives "en_".
            return locale.getLanguage() + "_" + locale.getCountry();
        }

        static String getStore(Context context) {
            String value = "";
            try {
                value = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } catch (Exception e) {
                AppLog.warn("Countly", "Can't get Installer package");
            }
            // A null or missing installer becomes an empty string.
            return value == null || value.length() == 0 ? "" : value;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        static String getCpuAbi() {
            // Uses Build.CPU_ABI before Lollipop, and from Lollipop on the first entry of
            // SUPPORTED_ABIS.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return Build.CPU_ABI;
            } else {
                return Build.SUPPORTED_ABIS[0];
            }
        }
    }

    static class DeviceId {

        private static String generateDeviceId(Context context) {
            String rtn = "";
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                // Joins android_id and Build.SERIAL before hashing; a null android_id adds the
                // text "null".
                rtn = androidId + Build.SERIAL;
                byte[] bytes = MessageDigest.getInstance("MD5").digest(rtn.getBytes());
                StringBuilder deviceId = new StringBuilder();
                for (byte b : bytes) {
                    String tmp = Integer.toHexString(b & 0xff);
                    // Pads each byte to two hex digits, giving a 32-character lowercase id.
                    if (tmp.length() < 2) deviceId.append(0);
                    deviceId.append(tmp);
                }
                rtn = deviceId.toString();
            } catch (Exception e) {
            }
            // If an exception occurs after the concatenation step, that concatenated string is
            // returned; if it occurs before, the result is empty.
            return rtn;
        }

        static String getDeviceId(Context context) {
            // Generated only once; later calls return the stored value, so the id stays the same
            // until the preferences are cleared.
            String rtn = DeviceIdStore.getDeviceId(context);
            if (TextUtils.isEmpty(rtn)) {
                rtn = generateDeviceId(context);
                DeviceIdStore.setDeviceId(context, rtn);
            }
            return rtn;
        }

    }

    static class AppInfo {

        static String getAppVersion(Context context) {
            // Returns "unknown" when the package info cannot be read.
            String result = "unknown";
            try {
                result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                AppLog.warn("Countly", "No app version found");
            }
            return result;
        }

        static String getAppVersionCode(Context context) {
            // Returns "0" when the package info cannot be read.
            int result = 0;
            try {
                result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                AppLog.warn("Countly", "No app version found");
            }
            return String.valueOf(result);
        }
    }
}
