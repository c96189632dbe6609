/*
 * Builds a schedule layout by hand from a month view, a week view and a schedule list, then picks
 * a starting day with initData. It then taps a month cell and turns a page in each calendar. Each
 * callback the layout forwards is recorded as a text line, so the order and values of all of them
 * can be checked in one assertion.
 */
package com.elrolin.calendar.widget.calendar.schedule;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elrolin.calendar.widget.calendar.OnCalendarClickListener;
import com.elrolin.calendar.widget.calendar.month.MonthCalendarView;
import com.elrolin.calendar.widget.calendar.week.WeekCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScheduleLayoutTest {

    /** A tapped day and a swipe to the next month are reported and shown on the week calendar too. */
    @Test
    public void tapAndSwipeSelectDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScheduleLayout layout = new ScheduleLayout(activity);
        MonthCalendarView month = new MonthCalendarView(activity);
        WeekCalendarView week = new WeekCalendarView(activity);
        layout.addView(month);
        layout.addView(week);
        layout.addView(new ScheduleRecyclerView(activity));
        activity.setContentView(layout);
        final List<String> events = new ArrayList<>();
        layout.setOnCalendarClickListener(new OnCalendarClickListener() {
            public void onClickDate(int year, int m, int day) {
                events.add("click " + year + "-" + m + "-" + day);
            }

            public void onPageChange(int year, int m, int day) {
                events.add("page " + year + "-" + m + "-" + day);
            }
        });
        // The month argument counts from zero, so 2 is the month the comment below names, and the
        // events print it the same way.
        layout.initData(2026, 2, 5);
        // Runs the work posted during setup and initData so the current month page has a size
        // before it is read below.
        ShadowLooper.idleMainLooper();

        // March 2026 starts on a Sunday, so the 18th is row 2, column 3 of the month page.
        View page = month.findViewWithTag(month.getCurrentItem());
        // Half a cell is added to land in the centre: column 3 of 7 is 3.5 sevenths of the width,
        // and row 2 of 6 is 2.5 sixths of the height.
        float x = page.getWidth() / 7f * 3.5f;
        float y = page.getHeight() / 6f * 2.5f;
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at that point is the tap the page is expected to report as a click on
        // the 18th.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Passing false skips the smooth scroll, so the page switch completes with no animation to
        // run.
        month.setCurrentItem(month.getCurrentItem() + 1, false);

        assertEquals("[click 2026-2-18, page 2026-3-18]", events.toString());
        assertEquals(18, layout.getCurrentSelectDay());
        assertEquals(3, layout.getCurrentSelectMonth());
        // One week page forward is expected to move the selection seven days, from the 18th to the
        // 25th of the same month.
        week.setCurrentItem(week.getCurrentItem() + 1, false);
        assertEquals("page 2026-3-25", events.get(2));
    }
}
