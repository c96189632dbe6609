/*
 * Shows toasts through one private method that skips a null context or an empty message.
 */
package com.jd.rx_net_login_lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short and long toasts. */
public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context, so a toast never holds the calling Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
