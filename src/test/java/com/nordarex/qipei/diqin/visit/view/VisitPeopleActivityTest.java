/*
 * Opens VisitPeopleActivity with a date extra in yyyy-MM-dd format and checks how that day shapes
 * the screen. A day after today gets the 拜访计划 title, is selected in scheduleLayout and shows
 * lv_list. Today gets the 拜访排行榜 title and no visible lv_list. The dates come from the device
 * clock, so the tests follow whatever day they run on.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The manager's calendar opens on the given day; a future day is a plan day with the salespeople's list. */
@RunWith(RobolectricTestRunner.class)
public class VisitPeopleActivityTest {

    @Test
    public void aFutureDayShowsThePlanList() {
        AppHost.install();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar rolls over month and year ends, so on the last day of a month this still yields
        // a valid next day.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitPeopleActivity.class)
                .putExtra("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()));
        VisitPeopleActivity people = Robolectric.buildActivity(VisitPeopleActivity.class, intent).setup().get();

        assertEquals("拜访计划", ((TextView) people.findViewById(R.id.titlebar_tv)).getText().toString());
        // The calendar must have selected the passed day rather than today; only the day of the
        // month is compared.
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), people.scheduleLayout.getCurrentSelectDay());
        assertEquals(View.VISIBLE, people.findViewById(R.id.lv_list).getVisibility());
    }

    @Test
    public void todayShowsTheRankingWithoutThePlanList() {
        AppHost.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitPeopleActivity.class)
                .putExtra("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime()));
        VisitPeopleActivity people = Robolectric.buildActivity(VisitPeopleActivity.class, intent).setup().get();

        assertEquals("拜访排行榜", ((TextView) people.findViewById(R.id.titlebar_tv)).getText().toString());
        View list = people.findViewById(R.id.lv_list);
        // The list counts as hidden whether the layout lacks it or it is not shown; the message is
        // printed only when it does show.
        assertTrue("the plan list shows", list == null || !list.isShown());
    }
}
