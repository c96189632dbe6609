/*
 * Turns epoch milliseconds into a 14-digit number that reads as a local date and time.
 */
package com.weltetia.sdk.jdcrashreport.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash times as the number yyyyMMddHHmmss, used in report file names.
 */
public class TimeUtils {
    public static long formatTime(long millis) {
        // Locale.US keeps the digits ASCII so parseLong succeeds; 14 digits always fit a long, and
        // bigger numbers are always later times.
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis)));
    }
}
