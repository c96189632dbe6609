/*
 * Ignores its context argument and answers false on every call.
 */
package com.weltetia.sdk.utils;

import android.content.Context;

/**
 * Whether a screen's resources come merged from a plugin bundle; the app ships no plugin bundles, so never.
 */
public class MergeSwitcher {
    public static boolean isPlugOn(Context context) {
        return false;
    }
}
