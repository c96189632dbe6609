/*
 * A mutable, chainable value that the calendar pickers fill either from a Date through setData or
 * field by field through the setters; being Serializable, it can travel in an Intent or Bundle.
 */
package com.nordarex.qipei.widget.calendar.custome.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A picked date as the calendar pickers describe it: year, month (1 to 12), day, week of the
 * year, and the picker type it was picked with.
 */
public class DateDescripter implements Serializable {

    private int year;
    private int month;
    private int day;
    private int week;
    private int type;
    private int season;

    /**
     * The day of date, as the day picker (type 1) describes it.
     */
    public static DateDescripter create(Date date) {
        return new DateDescripter().setData(date).setType(1);
    }

    /**
     * Leaves type and season as they were.
     */
    public DateDescripter setData(Date date) {
        // Uses the default time zone and locale, so the week number follows the locale's rule for
        // the first day of the week.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so March comes back as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // WEEK_OF_YEAR can be 1 for a late-December day while year still holds the old year.
        week = calendar.get(Calendar.WEEK_OF_YEAR);
        return this;
    }

    public DateDescripter setType(int type) {
        this.type = type;
        return this;
    }

    public DateDescripter setYear(int year) {
        this.year = year;
        return this;
    }

    public DateDescripter setMonth(int month) {
        this.month = month;
        return this;
    }

    public DateDescripter setDay(int day) {
        this.day = day;
        return this;
    }

    public DateDescripter setWeek(int week) {
        this.week = week;
        return this;
    }

    public DateDescripter setSeason(int season) {
        this.season = season;
        return this;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public int getType() {
        return type;
    }
}
