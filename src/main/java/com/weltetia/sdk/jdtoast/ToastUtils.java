/*
 * Shows short, long and centred toasts through one shared builder. A null context falls back to
 * the application stored by init, and an empty message shows nothing.
 */
package com.weltetia.sdk.jdtoast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The platform's toasts. init keeps the application, which shows a toast when the caller has no context.
 */
public class ToastUtils {
    /**
     * Stays null until init runs; until then, calls with a null context show nothing.
     */
    private static Context appContext;

    /**
     * Keeps the application context only, so no activity is held by this static field.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(Context context, String msg) {
        Toast toast = make(context, msg, Toast.LENGTH_SHORT);
        if (toast != null) {
            toast.show();
        }
    }

    public static void longToast(Context context, String msg) {
        Toast toast = make(context, msg, Toast.LENGTH_LONG);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * A toast in the middle of the screen; style (1 failure, 2 success) is not drawn apart, duration 0 is short.
     */
    public static void showToastInCenter(Context context, byte style, String msg, int duration) {
        // Only 0 means short; every other duration value, whether 1 or 5000, gives a long toast.
        // The style argument is never read.
        Toast toast = make(context, msg, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (toast != null) {
            // Centred with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private static Toast make(Context context, String msg, int duration) {
        // Even a given activity context is swapped for its application context, so the toast does
        // not depend on that activity staying alive.
        Context target = context != null ? context.getApplicationContext() : appContext;
        // A null return tells callers to skip show(); this covers both a missing context and a
        // null or empty message.
        if (target == null || TextUtils.isEmpty(msg)) {
            return null;
        }
        return Toast.makeText(target, msg, duration);
    }
}
