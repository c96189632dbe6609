/*
 * Builds the fixed message frame by joining version, type, the current time stamp and data with no
 * separators. It also checks whether a time stamp lies more than twenty minutes from now.
 */
package com.selroza.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK servers' fixed message frame: version, message type and a 17-digit time stamp
 * (yyyyMMddHHmmssSSS) before the data; replies start with the server's time stamp.
 */
public class CommonTools {

    private static final String TIME_FORMAT = "yyyyMMddHHmmssSSS";
    private static final long TWENTY_MINUTES = 20 * 60 * 1000;

    public static String generateHttpFixedData(String version, String type, String data) {
        // Uses the device's time zone, and makes a new formatter on each call because
        // SimpleDateFormat is not thread-safe.
        return version + type + new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date()) + data;
    }

    /** An unreadable time stamp counts as over time. */
    public static boolean isOvertime20min(String timeStamp) {
        try {
            Date time = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(timeStamp);
            // Because the difference is absolute, a stamp more than twenty minutes in the future
            // also counts as over time.
            return Math.abs(System.currentTimeMillis() - time.getTime()) > TWENTY_MINUTES;
        } catch (ParseException e) {
            return true;
        }
    }
}
