/*
 * Builds one line naming the device from its maker, model and Android version, each joined by a
 * semicolon; the context passed in is not read.
 */
package com.obsarix.bdcodehelper.util;

import android.content.Context;
import android.os.Build;

/**
 * The device as the app names it to its servers.
 */
public class DeviceUtils {

    /** Maker, model and Android version, e.g. "Google;Pixel;14". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE;
    }
}
