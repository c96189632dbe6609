/*
 * Checks HelpCenterActivity started with a manager phone number. The help types must become tabs,
 * and the first type's questions and the help phone lines must be shown. Tapping a line must dial
 * it, and the manager button must dial the number given to start. Screen texts are gathered from
 * the decor view through MemberPupActivityTest.texts and polled until all three answers have been
 * rendered.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help centre: the question types become tabs, a type's questions and the help numbers are listed, numbers are dialled. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void typesBecomeTabsAndTheFirstTypesQuestionsAreListed() throws Exception {
        backend.answer("help/getHelpTypes", "{\"status\":200,\"data\":[{\"id\":\"3\",\"name\":\"订单\"},{\"id\":\"4\",\"name\":\"售后\"}]}");
        backend.answer("help/getList", "{\"status\":200,\"data\":{\"data\":[{\"question\":\"如何取消订单\"},{\"question\":\"多久发货\"}]}}");
        backend.answer("help/getTels", "{\"status\":200,\"data\":[{\"name\":\"客服热线\",\"tel\":\"4001\"},{\"name\":\"售后专线\",\"tel\":\"4002\"}]}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HelpCenterActivity.start(caller, "4000000000");
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        List<String> shown = new ArrayList<>();
        TopGrossingActivityTest.await(() -> {
            shown.clear();
            MemberPupActivityTest.texts(help.getWindow().getDecorView(), shown);
            // Questions are expected with a question mark appended and phone lines as name, colon
            // and number, so these two texts appear only once both the question list and the phone
            // answers are bound.
            return shown.contains("多久发货?") && shown.contains("售后专线: 4002");
        });

        TabLayout tabs = help.findViewById(R.id.help_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("如何取消订单?", "多久发货?", "客服热线: 4001")));
        android.view.ViewGroup tels = help.findViewById(R.id.help_tels_layout);
        // Child 1 of the phone layout is the second line, so its number 4002 is the one dialled.
        tels.getChildAt(1).performClick();
        assertEquals("tel:4002", shadowOf(help).getNextStartedActivity().getDataString());
        // Questions are fetched for the first type, whose id is 3, with no tab tapped.
        assertEquals("3", backend.last("help/getList").param("helpTypeId"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        help.findViewById(R.id.help_call_manager).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        // The manager button dials the number passed to start, not any of the listed lines.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
