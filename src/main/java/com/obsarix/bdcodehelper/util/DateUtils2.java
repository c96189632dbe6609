/*
 * Date formatting and comparison helpers built on SimpleDateFormat and Calendar in the default
 * time zone, with a new SimpleDateFormat created on each call so no formatter is shared between
 * threads. A time of 0 or less counts as missing: formatDate(long, pattern) and the weekday
 * lookups use the current time instead, while formatYmd, formatYm, formatChineseDateWeek and
 * formatShortDateWeek return an empty string. The two weekday lookups map Calendar.DAY_OF_WEEK to
 * long or short Chinese names and are appended after formatted dates.
 */
package com.obsarix.bdcodehelper.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /**
     * A time of 0 or less formats the current moment instead, e.g. formatDate(0, "yyyy") gives the
     * current year.
     */
    public static String formatDate(long timeInMillis, String pattern) {
        return timeInMillis > 0 ?
                formatDate(new Date(timeInMillis), pattern)
                : formatDate(new Date(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A null date or pattern yields an empty string; the formatter uses the default locale.
        return (date != null && pattern != null) ? new SimpleDateFormat(pattern).format(date)
                : "";
    }

    public static String getWeekdayName(long time) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTime(new Date(time));
        }
        int scheduleDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); 1 falls through to the last branch,
        // the Sunday name.
        return 2 == scheduleDayOfWeek ? "星期一" :
                3 == scheduleDayOfWeek ? "星期二" :
                        4 == scheduleDayOfWeek ? "星期三" :
                                5 == scheduleDayOfWeek ? "星期四" :
                                        6 == scheduleDayOfWeek ? "星期五" :
                                                7 == scheduleDayOfWeek ? "星期六" :
                                                        "星期日";
    }

    /**
     * Compares year and day of year in the default time zone, so 00:01 and 23:59 on the same date
     * match, while the same day number in two different years does not.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        int d1Year, d2Year;
        int d1Day, d2Day;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        d1Year = calendar.get(Calendar.YEAR);
        d1Day = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTime(d2);
        d2Year = calendar.get(Calendar.YEAR);
        d2Day = calendar.get(Calendar.DAY_OF_YEAR);

        return d1Year == d2Year && d1Day == d2Day;
    }

    /**
     * Same lookup as getWeekdayName but with the short weekday names; 0 or less means today.
     */
    public static String getWeekNameZh(long time) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTime(new Date(time));
        }
        int scheduleDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return 2 == scheduleDayOfWeek ? "周一" :
                3 == scheduleDayOfWeek ? "周二" :
                        4 == scheduleDayOfWeek ? "周三" :
                                5 == scheduleDayOfWeek ? "周四" :
                                        6 == scheduleDayOfWeek ? "周五" :
                                                7 == scheduleDayOfWeek ? "周六" :
                                                        "周日";
    }

    public static String formatYmd(long timeInMillis) {
        return timeInMillis <= 0 ? "" :
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeInMillis));
    }

    public static String formatYm(long timeInMillis) {
        return timeInMillis <= 0 ? "" :
                new SimpleDateFormat("yyyy-MM").format(new Date(timeInMillis));
    }

    /**
     * Month and day without leading zeros plus the short weekday name, e.g. 5 March gives "3月5日"
     * and then its weekday; 0 or less uses today.
     */
    public static String formatMonthDayWeek(long time) {
        return formatDate(time, "M月d日") + " " + getWeekNameZh(time);
    }

    public static String formatChineseDateWeek(long timeInMillis) {
        return timeInMillis <= 0 ? "" :
                new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(timeInMillis)) +
                        " " + getWeekNameZh(timeInMillis);
    }

    /**
     * Uses the long weekday names, unlike formatChineseDateWeek.
     */
    public static String formatShortDateWeek(long timeInMillis) {
        return timeInMillis <= 0 ? "" :
                new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(new Date(timeInMillis))
                        + " " + getWeekdayName(timeInMillis);
    }

    // HH:mm:ss 计算精确到秒
    public static String calculateDuration(String startTime, String endTime) {
        String result = null;
        // Both times parse onto the same epoch day, so an end earlier than the start gives a
        // negative difference.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date d1, d2;
        try {
            d1 = sdf.parse(startTime);
            d2 = sdf.parse(endTime);
        } catch (Exception e) {
            return result;
        }
        assert d1 != null;
        assert d2 != null;
        LogUtils2.logDebug("getDurationSpecial", d1.toString() + "------" + d2.toString());
        long diff = d2.getTime() - d1.getTime();
        long diffSeconds = diff / 1000;
        LogUtils2.logDebug("getDurationSpecial", d2.getTime() + "------" + d1.getTime() + "---------" + diffSeconds);
        // Whole seconds are split into minutes and seconds, e.g. 10:00:00 to 10:01:30 is 90 s,
        // giving "1分30秒"; hours roll into minutes, so one hour gives "60分0秒".
        result = String.format(Locale.CHINA, "%d分%d秒", diffSeconds / 60, diffSeconds % 60);
        LogUtils2.logDebug("getDurationSpecial", result);
        return result;
    }


    /** A "yyyy-MM-dd" date, or null when it does not parse. */
    public static Date parse(String date) {
        try {
            return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** The time in milliseconds of a "yyyy-MM-dd" date; 0 when it does not parse. */
    public static long parseDate(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /** Whole days from today to the given time: negative before today, 0 today, positive after. */
    public static int getDayInterval(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Both calendars are moved to noon so that a 23- or 25-hour day across a daylight-saving
        // change still rounds to a whole day; seconds are left as they are, which shifts the
        // difference by under a minute.
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        today.set(Calendar.MINUTE, 0);
        // E.g. a time at 08:00 tomorrow becomes noon tomorrow, 86,400,000 ms ahead of noon today,
        // which divides and rounds to 1.
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24f * 60 * 60 * 1000));
    }

    public static String formatDate(long timeInMillis) {
        return formatDate(timeInMillis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long timeInMillis) {
        return formatDate(timeInMillis, "yyyy-MM-dd HH:mm");
    }

}
