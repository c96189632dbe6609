/*
 * Wraps android.util.Log in static methods that drop every message while enabled is false. log and
 * d are other names for debug, and each level makes the message text with String.valueOf, so a
 * null message is logged as "null".
 */
package com.jd.rx_net_login_lib.net;

import android.util.Log;

/** The network layer's log, on Android's log; off when enabled is false. */
public class NetLog {
    /**
     * Public and settable directly or through enableLog; true until changed.
     */
    public static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
