/*
 * Loads the JdSecLE native library once when the class initializes and exposes its two native
 * calls through a lazily created singleton; when loading failed, each wrapper returns -1 or an
 * empty string instead of calling native code.
 */
package com.jd.sec.le;

import android.content.Context;

public class JniLoader {
    private static boolean sIsDebug = false;
    private static boolean sLoadSuccess = false;

    static {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError, so a missing library leaves
            // sLoadSuccess false rather than failing class initialization.
            System.loadLibrary("JdSecLE");
            sLoadSuccess = true;
        } catch (Throwable e) {
            if (sIsDebug) {
                e.printStackTrace();
            }
            sLoadSuccess = false;
        }
    }

    private JniLoader() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        static JniLoader instance = new JniLoader();
    }

    public static JniLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * security check
     */
    public int checkLe(String pkg, String dexPath) {
        // A failed check (-1), not UnsatisfiedLinkError, when the native library is unavailable.
        return sLoadSuccess ? CHECK_LE(pkg, dexPath) : -1;
    }

    /**
     * get identify code
     */
    public String getLE(Context context) {
        String le = "";
        if (sLoadSuccess) {
            le = GET_LE(context);
        }
        return le;
    }

    public void setDebug(boolean debug) {
        sIsDebug = debug;
    }

    private static native int CHECK_LE(String pkg, String dexPath);

    private static native String GET_LE(Object context);
}
