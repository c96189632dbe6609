/*
 * Reaches the platform PackageManager through the application context held by the JdSdk singleton.
 */
package com.weltetia.sdk.jdhttpdns.utils;

import android.content.pm.PackageManager;

import com.weltetia.jdsdk.JdSdk;

/**
 * The package manager of the application the SDKs run in.
 */
public class PackageInfoUtils {

    public static PackageManager getPackageManager() {
        return JdSdk.getInstance().getApplicationContext().getPackageManager();
    }
}
