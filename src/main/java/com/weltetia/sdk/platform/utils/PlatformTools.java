package com.weltetia.sdk.platform.utils;

import com.weltetia.sdk.oklog.OKLog;

/**
 * Helpers of the platform's floors.
 */
public class PlatformTools {

    /** A caught exception is logged in debug builds and otherwise dropped. */
    public static void catchException(Exception e) {
        if (OKLog.E) {
            OKLog.e("PlatformTools", e);
        }
    }
}
