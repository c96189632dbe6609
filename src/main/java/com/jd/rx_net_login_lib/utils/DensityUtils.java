/*
 * Converts between dp, sp and pixels with the display's density, rounding to the nearest value.
 */
package com.jd.rx_net_login_lib.utils;

import android.content.Context;

/** dp and sp conversions. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, giving 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
