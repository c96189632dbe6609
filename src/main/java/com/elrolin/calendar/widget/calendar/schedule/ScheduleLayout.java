/*
 * Finds its calendars and list lazily by walking the view tree, registers itself as both
 * calendars' listener, and remembers the selected day so the day can be applied whenever the
 * calendars appear. Selection flows one way. A calendar reports a tap or swipe to onDaySelected,
 * which stores the day and copies it into the other calendar with select. select never reports
 * back, so onDaySelected then tells the outside listener. onInterceptTouchEvent decides folding
 * from vertical drags, and setWeekMode carries it out purely by switching visibility.
 */
package com.elrolin.calendar.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrolin.calendar.widget.calendar.CalendarPager;
import com.elrolin.calendar.widget.calendar.OnCalendarClickListener;
import com.elrolin.calendar.widget.calendar.month.MonthCalendarView;
import com.elrolin.calendar.widget.calendar.week.WeekCalendarView;

import java.util.Calendar;

/**
 * The schedule screen's calendar: a month calendar above the schedule list, folded into a week
 * calendar by dragging up and unfolded by dragging down while the list is at its top. Its month
 * and week calendars and the list are its descendants in the layout. Both calendars keep the
 * same selected day; the listener hears taps and swipes. Months are 0-based.
 */
public class ScheduleLayout extends LinearLayout implements CalendarPager.OnDaySelectListener {

    /**
     * Set by findViews; any of these stays null if the layout lacks it.
     */
    private MonthCalendarView monthCalendar;
    private WeekCalendarView weekCalendar;
    private ScheduleRecyclerView scheduleList;
    private OnCalendarClickListener onCalendarClickListener;
    private int currentSelectYear;
    private int currentSelectMonth;
    private int currentSelectDay;
    /**
     * True while the week calendar is shown in place of the month calendar.
     */
    private boolean weekMode;
    /**
     * Minimum drag distance in pixels before a move counts as a fold or unfold.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children stack top to bottom, so hiding the month area lets the views below it move up.
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Today is the selection until initData runs or a calendar reports another day.
        Calendar today = Calendar.getInstance();
        currentSelectYear = today.get(Calendar.YEAR);
        currentSelectMonth = today.get(Calendar.MONTH);
        currentSelectDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
        // Views are also looked up here, so a listener set after the children exist still has them
        // wired.
        bindViews();
    }

    /**
     * Selects the day on both calendars; the listener is not told.
     */
    public void initData(int year, int month, int day) {
        currentSelectYear = year;
        currentSelectMonth = month;
        currentSelectDay = day;
        // If the calendars were not yet found, this finds them and already applies the new day.
        bindViews();
        if (monthCalendar != null) {
            monthCalendar.select(year, month, day);
        }
        if (weekCalendar != null) {
            weekCalendar.select(year, month, day);
        }
    }

    public int getCurrentSelectYear() {
        return currentSelectYear;
    }

    public int getCurrentSelectMonth() {
        return currentSelectMonth;
    }

    public int getCurrentSelectDay() {
        return currentSelectDay;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViews();
    }

    private void bindViews() {
        // Searching stops once both calendars are known. With only one found, each call searches
        // again and rewires it.
        if (monthCalendar != null && weekCalendar != null) {
            return;
        }
        findViews(this);
        if (monthCalendar != null) {
            monthCalendar.setOnDaySelectListener(this);
            monthCalendar.select(currentSelectYear, currentSelectMonth, currentSelectDay);
        }
        if (weekCalendar != null) {
            weekCalendar.setOnDaySelectListener(this);
            weekCalendar.select(currentSelectYear, currentSelectMonth, currentSelectDay);
            // weekMode can only change once both calendars exist, so a newly found week calendar
            // starts hidden.
            weekCalendar.setVisibility(weekMode ? VISIBLE : GONE);
        }
    }

    private void findViews(ViewGroup group) {
        // Depth-first search. A matched view is not searched inside, and a later match replaces an
        // earlier one of the same type.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MonthCalendarView) {
                monthCalendar = (MonthCalendarView) child;
            } else if (child instanceof WeekCalendarView) {
                weekCalendar = (WeekCalendarView) child;
            } else if (child instanceof ScheduleRecyclerView) {
                scheduleList = (ScheduleRecyclerView) child;
            } else if (child instanceof ViewGroup) {
                findViews((ViewGroup) child);
            }
        }
    }

    @Override
    public void onDaySelected(CalendarPager pager, int year, int month, int day, boolean byPaging) {
        currentSelectYear = year;
        currentSelectMonth = month;
        currentSelectDay = day;
        // Only the calendar that did not report is updated. select notifies no one, so the change
        // cannot bounce between the two calendars.
        CalendarPager other = pager == monthCalendar ? weekCalendar : monthCalendar;
        if (other != null) {
            other.select(year, month, day);
        }
        if (onCalendarClickListener != null) {
            // For example, swiping the month calendar from the 31st into a 30-day month arrives
            // here with byPaging true and day 30. The week calendar moves to that week and
            // onPageChange is called.
            if (byPaging) {
                onCalendarClickListener.onPageChange(year, month, day);
            } else {
                onCalendarClickListener.onClickDate(year, month, day);
            }
        }
    }

    /** The month calendar, with the box it sits in when it has one of its own. */
    private View monthArea() {
        View area = monthCalendar;
        // Climbs while the parent has no other child and is not this layout, so a wrapper holding
        // only the month calendar is hidden with it and leaves no empty space. A wrapper shared
        // with other views stops the climb.
        while (area != null && area.getParent() != this && area.getParent() instanceof View
                && ((ViewGroup) area.getParent()).getChildCount() == 1) {
            area = (View) area.getParent();
        }
        return area;
    }

    private void setWeekMode(boolean week) {
        // Ignored unless both calendars exist, so the month is never hidden with nothing to show
        // in its place.
        if (weekMode == week || monthCalendar == null || weekCalendar == null) {
            return;
        }
        weekMode = week;
        monthArea().setVisibility(week ? GONE : VISIBLE);
        weekCalendar.setVisibility(week ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts here, so the deltas below are measured from the finger's
                // first contact.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a mainly vertical drag past the slop counts; horizontal drags are left to
                // the pagers for changing pages.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // An upward drag folds. With a touch slop of 16px, a 40px upward move with 5px
                    // sideways switches to the week calendar.
                    if (dy < 0 && !weekMode) {
                        setWeekMode(true);
                        // Returning true takes over the gesture: the child under the finger
                        // receives ACTION_CANCEL, and later events of this gesture skip this
                        // method.
                        return true;
                    }
                    // Unfolding waits until the list cannot scroll further up, so a downward drag
                    // first scrolls the list back to its top.
                    if (dy > 0 && weekMode && (scheduleList == null || scheduleList.isScrollTop())) {
                        setWeekMode(false);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
