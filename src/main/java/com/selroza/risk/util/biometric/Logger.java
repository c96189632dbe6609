/*
 * Static logging gate: debug output is written only when the shared level is 16 or lower, and
 * errors only when it is 2 or lower, under the tag "biometric" unless a tag is given.
 */
package com.selroza.risk.util.biometric;

import android.util.Log;

public class Logger {

    private static int level = 0;
    private static int maxLength = 2000;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String content) {
        if (level <= 16) {
            Log.d("biometric", content);
        }
    }


    public static void debugWithTag(String tag, String content) {
        if (level <= 16) {
            Log.d(tag, content);
        }
    }

    public static void error(Throwable throwable) {
        if (level <= 2) {
            Log.e("biometric", "", throwable);
        }
    }

    public static void error(String content) {
        if (level <= 2) {
            Log.e("biometric", content);
        }
    }
}
