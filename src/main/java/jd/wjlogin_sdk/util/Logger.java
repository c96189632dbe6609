/*
 * Both writers check the public enabled flag on each call; bytesToString does not.
 */
package jd.wjlogin_sdk.util;

import android.util.Log;

/** The SDK's log, written only while enabled. */
public final class Logger {
    private static final String TAG = "WJLogin";
    /**
     * False by default; any code may set it, and every write reads it afresh.
     */
    public static boolean enabled;

    private Logger() {
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /** The first len bytes as text. */
    public static String bytesToString(byte[] data, int len) {
        return new String(data, 0, len);
    }
}
