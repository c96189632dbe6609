/*
 * Stand-in for MPAndroidChart 3 (com.github.PhilJay:MPAndroidChart, served on JitPack only), with the names of a
 * ProGuard-shrunk build that the callers here use next to the real ones (see charts/LineChart.java).
 * a(dp) = convertDpToPixel.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init; MPAndroidChart returns dp unchanged before it.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float a(float dp) {
        return convertDpToPixel(dp);
    }
}
