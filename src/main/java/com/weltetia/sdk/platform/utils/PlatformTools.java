/*
 * Shared helpers that turn floor data into fallback values: a colour text that is empty or
 * unreadable gives the fallback colour, and a size of 0 or less gives the default size.
 */
package com.weltetia.sdk.platform.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.weltetia.sdk.oklog.OKLog;

/**
 * Helpers of the platform's floors.
 */
public class PlatformTools {

    /** A caught exception is logged in debug builds and otherwise dropped. */
    public static void catchException(Exception e) {
        // The exception is swallowed either way; callers choose their own fallback after calling
        // this.
        if (OKLog.E) {
            OKLog.e("PlatformTools", e);
        }
    }

    /** The colour a "#RRGGBB" or "#AARRGGBB" text names, or the default when it is empty or no colour. */
    public static int getColorValue(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            catchException(e);
            return defaultColor;
        }
    }

    /** The colour a text names; transparent when it is none. */
    public static int parseColor(String color) {
        // Example: "" or "#GG0000" give transparent, while "#FF0000" gives opaque red.
        return getColorValue(color, Color.TRANSPARENT);
    }

    /** A text size of the floor data (half-dp units) in dp; the default dp when it has none. */
    public static float getTextSizeValue(int size, int defaultSize) {
        // Example: 28 gives 14f. 0 or -1 gives the default, which is taken in dp as it is, not
        // halved.
        return size > 0 ? size / 2f : defaultSize;
    }
}
