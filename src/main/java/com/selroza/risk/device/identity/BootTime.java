/*
 * Estimates the boot moment in epoch milliseconds: the current wall-clock time minus the time
 * elapsed since boot, including deep sleep.
 */
package com.selroza.risk.device.identity;

import android.os.SystemClock;

public class BootTime {
    public static long getBootTime() {
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return bootTime;
    }
}
