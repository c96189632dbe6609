/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" strings with a US
 * locale in the JVM's default time zone, building a new SimpleDateFormat on every call. None of
 * the methods throws on a parse or format failure; each falls back to the current time instead.
 */
package com.weltetia.sdk.jdcrashreport.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /**
     * 获取时间戳
     *
     * @param time format yyyy-MM-dd HH:mm:ss
     * @return timestamp
     */
    public static long parseTime(String time) {
        // No time zone is set, so the text is read in the default zone, and a fresh formatter per
        // call avoids sharing one between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long timestamp;
        try {
            // Input without the time part, such as "2020-01-01", throws ParseException here, so
            // the caller gets the current time rather than an error.
            timestamp = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }

    /**
     * 获取当前日期
     *
     * @return format yyyy-MM-dd
     */
    public static String today() {
        String date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            // The fallback uses Date.toString(), whose layout differs from the pattern above.
            date = new Date().toString();
        }
        return date;
    }


    /**
     * Formats a millisecond timestamp; with a UTC default zone, 0 becomes "1970-01-01 00:00:00".
     */
    public static String formatTime(long mills) {
        String date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(mills));
        } catch (Exception e) {
            date = new Date().toString();
        }
        return date;
    }


    public static String formatDate(Date date) {
        String location = null;
        try {
            // A null date yields null, not the current-time fallback.
            if (null != date) {
                location = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
            }
        } catch (Exception e) {
            location = new Date().toString();
        }
        return location;
    }

}
