/*
 * Converts between dp, screen pixels and a 720-pixel design width. dip2px uses the system density,
 * while the width helpers read the metrics of the given context.
 */
package com.weltetia.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion.
 */
public class DPIUtil {
    private static final float DESIGN_WIDTH_720 = 720f;

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The width of the activity's window. */
    public static int getAppWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** A size given on a 720 pixel wide design, on this screen. */
    public static int getWidthByDesignValue720(Context context, int designValue) {
        // Example: a design value of 100 on a screen 1080 pixels wide is 100*1080/720 = 150 px.
        return (int) (designValue * getWidth(context) / DESIGN_WIDTH_720 + 0.5f);
    }
}
