/*
 * Maps page positions to weeks counted from the Sunday of the base day's week. Each page is a
 * one-row grid built with month -1, so every day is drawn dark.
 */
package com.elrolin.calendar.widget.calendar.week;

import android.content.Context;
import android.util.AttributeSet;

import com.elrolin.calendar.widget.calendar.CalendarPager;
import com.elrolin.calendar.widget.calendar.DayGridView;

import java.util.Calendar;

/**
 * Weeks (Sunday first), one page each; swiping keeps the day of the week.
 */
public class WeekCalendarView extends CalendarPager {

    /**
     * One day in milliseconds, used only to turn a noon-to-noon time difference into whole days.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sunday of the week holding the base day, at noon (clear of daylight-saving shifts). */
    private Calendar baseSunday() {
        Calendar sunday = Calendar.getInstance();
        sunday.clear();
        sunday.set(base.get(Calendar.YEAR), base.get(Calendar.MONTH), base.get(Calendar.DAY_OF_MONTH), 12, 0);
        sunday.add(Calendar.DAY_OF_MONTH, 1 - sunday.get(Calendar.DAY_OF_WEEK));
        return sunday;
    }

    @Override
    protected int pageOf(int year, int month, int day) {
        Calendar target = Calendar.getInstance();
        target.clear();
        target.set(year, month, day, 12, 0);
        // Both times are at noon, so a 23- or 25-hour daylight-saving day shifts the difference by
        // one hour, which rounding removes.
        long days = Math.round((target.getTimeInMillis() - baseSunday().getTimeInMillis()) / (double) DAY_MS);
        // Uses floor rather than integer division so that days before the base Sunday fall on
        // earlier pages. -3 days gives floor(-3/7.0) = -1, page 599, where -3/7 would give 0; 10
        // days after gives page 601.
        return CENTER + (int) Math.floor(days / 7.0);
    }

    private Calendar sundayOf(int position) {
        Calendar sunday = baseSunday();
        // Whole weeks are added by calendar field, so the result stays on a Sunday.
        sunday.add(Calendar.DAY_OF_MONTH, (position - CENTER) * 7);
        return sunday;
    }

    @Override
    protected DayGridView createPage(int position) {
        Calendar sunday = sundayOf(position);
        return new DayGridView(getContext(), sunday.get(Calendar.YEAR), sunday.get(Calendar.MONTH),
                sunday.get(Calendar.DAY_OF_MONTH), 1, -1);
    }

    @Override
    protected int[] dayOnPage(int position, int year, int month, int day) {
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(year, month, day);
        Calendar target = sundayOf(position);
        // DAY_OF_WEEK is 1 for Sunday, so a selected Wednesday (4) lands 3 days after the new
        // page's Sunday.
        target.add(Calendar.DAY_OF_MONTH, selected.get(Calendar.DAY_OF_WEEK) - 1);
        return new int[]{target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH)};
    }
}
