/*
 * Asks ActivityManager whether the system considers memory low.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.app.ActivityManager;
import android.content.Context;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

/**
 * Whether the device is short of memory, so no extra process is started.
 */
class MemoryUtils {
    static boolean isLowMemory() {
        try {
            ActivityManager am = (ActivityManager) AppInfo2.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.lowMemory;
        } catch (Throwable e) {
            return false;
        }
    }
}
