/*
 * Copies text to the system clipboard as unlabelled plain text, replacing what was there; without
 * a clipboard service nothing happens.
 */
package com.obsarix.bdcodehelper.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the clipboard.
 */
public class a_2 {

    public static void a(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
