/*
 * Process-wide timeout flag shared between detection and its callers; every access is synchronized
 * on the class.
 */
package com.selroza.risk.identity.face.pool;

import android.os.Bundle;

/**
 * Whether the running detection has timed out, as a bundle with "isTimeout". Setting null marks the
 * timeout.
 */
public class FaceDetectStatusPool {

    private static Bundle detectTimeout = status(false);

    private static Bundle status(boolean isTimeout) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTimeout", isTimeout);
        return bundle;
    }

    public static synchronized Bundle getDetectTimeout() {
        return detectTimeout;
    }

    public static synchronized void setDetectTimeout(Bundle status) {
        // Each status is a fresh bundle, e.g. setDetectTimeout(null) then
        // getDetectTimeout().getBoolean("isTimeout") gives true.
        detectTimeout = status == null ? status(true) : status;
    }

    public static synchronized void resetDetectStatus() {
        detectTimeout = status(false);
    }
}
