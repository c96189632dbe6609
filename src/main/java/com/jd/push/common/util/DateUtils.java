/*
 * Formats the current time as a timestamp string with milliseconds.
 */
package com.jd.push.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 当前时间, 如 2020-01-02 03:04:05.678
     */
    public static String currentTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINESE).format(new Date());
    }
}
