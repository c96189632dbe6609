/*
 * Static helpers linking the calendar picker's DateDescripter to the statistics requests. They
 * build CalendarChoiceDialog instances with certain choice types hidden, turn a descripter into
 * display text, and map its type to the dateType code the presenters send. The type numbers used
 * are 1 (day), 2 (week), 3 (month) and 5 (year), per the cases in formatDescripter.
 * getDateTypeCode can return "-1" for a day selection that is today, which the presenters treat as
 * live data.
 */
package com.nordarex.qipei.statistic.util;

import android.app.Activity;

import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {

    public static CalendarChoiceDialog createYearDialog(Activity activity) {
        CalendarChoiceDialog dialog = new CalendarChoiceDialog(activity);
        List<Integer> hideTypes = new ArrayList<>();
        // Only type 5, the year choice in formatDescripter's cases, is put in the hide list.
        hideTypes.add(5);
        dialog.hideTypes(hideTypes);
        return dialog;
    }

    public static CalendarChoiceDialog createDayYearDialog(Activity activity) {
        CalendarChoiceDialog dialog = new CalendarChoiceDialog(activity);
        List<Integer> hideTypes = new ArrayList<>();
        // Both the day (1) and year (5) choice types go into the hide list.
        hideTypes.add(1);
        hideTypes.add(5);
        dialog.hideTypes(hideTypes);
        return dialog;
    }

    public static String formatDescripter(DateDescripter dateDescripter) {
        String result = "";
        // Any other type, such as 4, matches no case and returns the empty string.
        switch (dateDescripter.getType()) {
            case 1: // 选择日期
                // Parts are not zero-padded, so month 3 and day 7 produce "-3-7" after the year.
                result = dateDescripter.getYear() + "-"
                        + dateDescripter.getMonth() + "-"
                        + dateDescripter.getDay();
                break;
            case 2: // 选择周
                result = dateDescripter.getWeek() + "";
                break;
            case 3: // 选择月
                // The month case returns the month number alone, without the year.
                result = dateDescripter.getMonth() + "";
                break;
            case 5: // 选择年
                result = dateDescripter.getYear() + "";
                break;
        }
        return result;
    }

    /**
     * 返回 dateType: 日期 0 (今日且 isToday 时为 -1), 周 3, 月 1, 年 2
     */
    public static String getDateTypeCode(DateDescripter descripter, boolean isToday) {
        String result;

        if (StatisticFormatUtils.isEmpty(descripter)) {
            result = "";
        } else {
            switch (descripter.getType()) {
                case 1: // 选择日期
                    // Today is read from the device clock on each call, so with isToday set, the
                    // same descripter maps to "-1" on its own day and to "0" on any later day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    int year = calendar.get(Calendar.YEAR);
                    // 注意月需要 +1
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);
                    // 如果指定日期是今日, 需要判断是否需要单独设置code
                    if (year == descripter.getYear()
                            && month == descripter.getMonth()
                            && day == descripter.getDay()) {
                        result = isToday ? "-1" : "0";
                    } else {
                        result = "0";
                    }
                    break;
                case 2: // 选择周
                    result = "3";
                    break;
                case 3: // 选择月
                    result = "1";
                    break;
                case 5: // 选择年
                    result = "2";
                    break;
                // Unknown types get "-1", the same code as a live today selection.
                default:
                    result = "-1";
                    break;
            }
        }

        return result;
    }

    public static String getTodayDateTypeCode(DateDescripter descripter) {
        return getDateTypeCode(descripter, true);
    }

    public static String getYearText(DateDescripter descripter) {
        return StatisticFormatUtils.isEmpty(descripter) ? "" : String.valueOf(descripter.getYear());
    }

    public static DateDescripter getYesterday() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int, so the int product does not
        // overflow before the subtraction.
        Date date = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        return DateDescripter.create(date);
    }
}
