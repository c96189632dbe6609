/*
 * Maps page positions to calendar months counted from the base month. Each month's six-row grid
 * starts on the Sunday on or before the 1st.
 */
package com.elrolin.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;

import com.elrolin.calendar.widget.calendar.CalendarPager;
import com.elrolin.calendar.widget.calendar.DayGridView;

import java.util.Calendar;

/**
 * Months, one page each, six weeks a page; swiping keeps the day of month (at most the month's
 * last day).
 */
public class MonthCalendarView extends CalendarPager {

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int pageOf(int year, int month, int day) {
        // The day is ignored. For example, a base month of 2 and a target of month 0 in the
        // following year give 600 + 12 + 0 - 2 = 610.
        return CENTER + (year - base.get(Calendar.YEAR)) * 12 + month - base.get(Calendar.MONTH);
    }

    private Calendar monthOf(int position) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(base.get(Calendar.YEAR), base.get(Calendar.MONTH), 1);
        // Months are added to the 1st, which avoids the end-of-month clamp that adding months to
        // the 31st would cause.
        month.add(Calendar.MONTH, position - CENTER);
        return month;
    }

    @Override
    protected DayGridView createPage(int position) {
        Calendar first = monthOf(position);
        // Read before stepping back to Sunday, because that step can land in the previous month.
        int month = first.get(Calendar.MONTH);
        // DAY_OF_WEEK is 1 for Sunday, so a 1st that falls on a Wednesday (4) steps back 3 days.
        // Six rows (42 days) always reach past the month's last day.
        first.add(Calendar.DAY_OF_MONTH, 1 - first.get(Calendar.DAY_OF_WEEK));
        return new DayGridView(getContext(), first.get(Calendar.YEAR), first.get(Calendar.MONTH),
                first.get(Calendar.DAY_OF_MONTH), 6, month);
    }

    @Override
    protected int[] dayOnPage(int position, int year, int month, int day) {
        Calendar target = monthOf(position);
        int days = target.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the day number but clamps it to the month's length: the 31st swiped into a 30-day
        // month selects the 30th.
        return new int[]{target.get(Calendar.YEAR), target.get(Calendar.MONTH), Math.min(day, days)};
    }
}
