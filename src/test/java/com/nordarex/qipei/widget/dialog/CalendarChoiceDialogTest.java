package com.nordarex.qipei.widget.dialog;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.CalendarDayPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.CalendarWeekPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.calendar.custome.bean.DayDescripter;
import com.nordarex.qipei.widget.calendar.custome.bean.WeekDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The date-range dialog opens on today's day and its type tabs turn the pager to the week, month and season pickers. */
@RunWith(RobolectricTestRunner.class)
public class CalendarChoiceDialogTest {

    @Test
    public void opensOnTodayAndSwitchesPickers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarChoiceDialog dialog = new CalendarChoiceDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        Calendar today = Calendar.getInstance();
        String title = ((TextView) dialog.findViewById(R.id.calendarTitle)).getText().toString();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月"
                + today.get(Calendar.DAY_OF_MONTH) + "日", title);

        ViewPager pager = dialog.findViewById(R.id.calendarViewPager);
        ((RadioGroup) dialog.findViewById(R.id.calendarRadioGroup)).check(R.id.calendarRadioButtonMonth);
        assertEquals(2, pager.getCurrentItem());
        ((RadioGroup) dialog.findViewById(R.id.calendarRadioGroup)).check(R.id.calendarRadioButtonWeek);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void opensAtAnEarlierDayWithThatDayPickedAndLaterDaysStillOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarChoiceDialog dialog = new CalendarChoiceDialog(activity);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        dialog.showAt(DateDescripter.create(day.getTime()));
        shadowOf(Looper.getMainLooper()).idle();

        String title = ((TextView) dialog.findViewById(R.id.calendarTitle)).getText().toString();
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月"
                + day.get(Calendar.DAY_OF_MONTH) + "日", title);

        CalendarDayPickerPickerView picker = dialog.findViewById(R.id.dialogCalendarDayView);
        CalendarDayPickerPickerView.DayRowAdapter rows = (CalendarDayPickerPickerView.DayRowAdapter) picker.getAdapter();
        List<DayDescripter> picked = new ArrayList<>();
        DayDescripter today = null;
        for (int i = 0; i < rows.getCount(); i++) {
            for (DayDescripter d : rows.getRow(i)) {
                if (d.isSelect()) {
                    picked.add(d);
                }
                if (d.isCurrent()) {
                    today = d;
                }
            }
        }
        assertEquals(1, picked.size());
        assertEquals(day.get(Calendar.DAY_OF_MONTH), picked.get(0).getDay());
        assertEquals(day.get(Calendar.MONTH) + 1, picked.get(0).getMonth());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), today.getDay());
        assertTrue(today.isSelectable());
    }

    @Test
    public void inLateDecemberTheWeekPickerKeepsTheYearsWeeksOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarWeekPickerPickerView picker = new CalendarWeekPickerPickerView(activity);
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(2025, Calendar.DECEMBER, 30);
        picker.setDate(date.getTime());

        CalendarWeekPickerPickerView.WeekRowAdapter rows = (CalendarWeekPickerPickerView.WeekRowAdapter) picker.getAdapter();
        List<WeekDescriptor> weeks = rows.getRow(rows.getCount() - 1);
        assertEquals(2025, weeks.get(0).getYear());
        assertTrue(weeks.get(1).isSelectable());
        assertTrue(weeks.get(51).isSelectable());
        assertTrue(weeks.get(51).isCurrent());
    }
}
