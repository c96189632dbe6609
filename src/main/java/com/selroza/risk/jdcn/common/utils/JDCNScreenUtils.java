/*
 * Reads the display's real metrics, which include the system bars, so the values can be larger
 * than the app's window. They follow the current rotation, so width and height swap in landscape.
 */
package com.selroza.risk.jdcn.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The real screen size in pixels (with the system bars), as {width, height}.
 */
public class JDCNScreenUtils {

    public static int[] getRealScreenWidthHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
