/*
 * Returns milliseconds since boot, counting deep sleep, from the system clock.
 */
package com.selroza.risk.util.biometric;

import android.os.SystemClock;

public class ClockUtil {


    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
