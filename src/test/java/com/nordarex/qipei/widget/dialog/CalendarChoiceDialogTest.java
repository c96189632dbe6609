package com.nordarex.qipei.widget.dialog;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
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
}
