/*
 * Reads the host app's package data through the context held by the reporter singleton. Every
 * method returns a neutral value (empty text, 0 or false) when that context is missing or the
 * lookup fails.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;

/**
 * The host app's version name and code and whether it is a debug build, read from its package.
 */
public class DeviceUtils {

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getBuildNumber() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isDebugEnv() {
        Context context = JdReporter.getInstance().getContext();
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, which debug builds turn
        // on.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo() {
        Context context = JdReporter.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
