/*
 * Formats milliseconds as seconds with six decimals, so 1500 becomes "1.500000"; Locale.ENGLISH
 * keeps the decimal separator a dot.
 */
package com.jd.sentry.performance.block.util;

import java.util.Locale;

public class TimeFormatter {
    public static String formatNow() {
        double t = System.currentTimeMillis();

        return "" + String.format(Locale.ENGLISH, "%.6f", (t + 0.0) / 1000.0);
    }

    public static String formatMillis(long v){
        return "" + String.format(Locale.ENGLISH, "%.6f", (v + 0.0) / 1000.0);
    }
}
