/*
 * Checks that EquityActivity, started through its start helper with a Gson-parsed list of rights
 * and an index, builds one tab per right with the right's name in the tab's custom view. It also
 * checks that the pager opens at the given index, that there is one indicator child per right, and
 * that the back button finishes the screen. The launching intent is read back from a plain host
 * activity and replayed into a new EquityActivity, so the test goes through the same extras that
 * start writes.
 */
package com.nordarex.qipei.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MemberRightLevelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member rights: one tab and one dot per right, opened at the right the member tapped. */
@RunWith(RobolectricTestRunner.class)
public class EquityActivityTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    @Test
    public void eachRightHasATabAndTheTappedOneIsShown() {
        // Two rights with empty level lists are enough: every count checked below follows from
        // this size of two, and index 1 names the second right.
        ArrayList<MemberRightLevelBean.DataBean> rights = new Gson().fromJson("[{\"name\":\"专属客服\",\"levels\":[]},{\"name\":\"免邮\",\"levels\":[]}]",
                new TypeToken<ArrayList<MemberRightLevelBean.DataBean>>() { }.getType());
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EquityActivity.start(caller, rights, 1);
        EquityActivity equity = Robolectric.buildActivity(EquityActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        TabLayout tabs = equity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("免邮", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.title_view)).getText().toString());
        // Index 1 was passed to start, so the pager must stand on the second page rather than the
        // default first one.
        assertEquals(1, ((ViewPager) equity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(2, ((LinearLayout) equity.findViewById(R.id.index_layout)).getChildCount());
        equity.findViewById(R.id.iv_back).performClick();
        assertTrue(equity.isFinishing());
    }
}
