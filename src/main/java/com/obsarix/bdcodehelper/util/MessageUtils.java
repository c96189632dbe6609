/*
 * Shows a short toast, skipping it when there is no context or nothing to say.
 */
package com.obsarix.bdcodehelper.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public class MessageUtils {

    /**
     * Shows msg as a short toast; an empty message or a null context shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast keeps no reference to the activity it came
        // from.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
