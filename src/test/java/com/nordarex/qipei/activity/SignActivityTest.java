/*
 * Covers the daily sign-in page through primed answers for sign/signPage, sign/mycard, sign/uSign
 * and sign/notice. The first test lays out the calendar and checks that only a day with
 * isNeedPatch starts the make-up page. It then signs in and expects the server's msg as a toast.
 * The second test flips the reminder switch, then walks the page through a stop and restart. In
 * both, counting signPage requests is what tells a reload from the first load.
 */
package com.nordarex.qipei.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily sign-in: the calendar shows the page's days (a missed day to patch opens the make-up); signing in shows the
 * server's message and reloads the page; the reminder switch sends its state; back from a make-up the page reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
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
    public void theCalendarShowsItsDaysAndSigningInShowsTheMessageAndReloadsThePage() throws Exception {
        backend.answer("sign/signPage", "{\"status\":200,\"data\":{\"rl\":[{\"dt\":\"2026-03-01\",\"issign\":1},"
                + "{\"dt\":\"2026-03-02\",\"issign\":0,\"isNeedPatch\":1},{\"dt\":\"2026-03-03\",\"issign\":0}]}}");
        backend.answer("sign/mycard", "{\"status\":200}");
        backend.answer("sign/uSign", "{\"status\":200,\"msg\":\"签到成功\"}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SignActivity.start(caller, null);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The card request and exactly one page request must both have gone out before the
        // calendar is read, so later counts start from one.
        TopGrossingActivityTest.await(() -> backend.last("sign/mycard") != null && backend.requests("sign/signPage").size() == 1);
        GridView calendar = sign.findViewById(R.id.id_calendar_view);
        View decor = sign.getWindow().getDecorView();
        // Measuring and laying out the whole window at 480 by 1600 turns the calendar's three days
        // into three child views.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        assertEquals(3, calendar.getChildCount());
        assertEquals("02", ((TextView) calendar.getChildAt(1).findViewById(R.id.tv_calendar_day)).getText().toString());
        // The first day has issign 1 and no isNeedPatch, so clicking it must start nothing. The
        // second has isNeedPatch 1 and must open RetroactiveSignActivity.
        calendar.performItemClick(calendar.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(sign).getNextStartedActivity());
        calendar.performItemClick(calendar.getChildAt(1), 1, 1);
        assertEquals(RetroactiveSignActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        sign.findViewById(R.id.sign_now_btn).performClick();
        // A second signPage request marks the reload that follows a successful sign-in. The toast
        // is checked once that reload is seen.
        TopGrossingActivityTest.await(() -> backend.requests("sign/signPage").size() == 2);

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.requests("sign/signPage").size());
        // The card request is sent as a JSON body rather than a data parameter, with pageSize 100
        // as a string.
        assertEquals("100", new JSONObject(backend.last("sign/mycard").bodyText()).getString("pageSize"));
    }

    @Test
    public void theReminderSwitchSendsItsStateAndTheReturnFromAMakeUpReloadsThePage() throws Exception {
        backend.answer("sign/signPage", "{\"status\":200,\"data\":{\"rl\":[{\"dt\":\"2026-03-02\",\"issign\":0,\"isNeedPatch\":1}]}}");
        backend.answer("sign/mycard", "{\"status\":200}");
        backend.answer("sign/notice", "{\"status\":200,\"msg\":\"提醒已开启\"}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SignActivity.start(caller, null);
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        TopGrossingActivityTest.await(() -> backend.requests("sign/signPage").size() == 1);

        ((CompoundButton) controller.get().findViewById(R.id.sign_notice_switch)).setChecked(true);
        // Turning the switch on sends sign/notice. Its msg appearing as a toast marks the answer
        // as handled.
        TopGrossingActivityTest.await(() -> "提醒已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", new JSONObject(backend.last("sign/notice").bodyText()).getString("isopen"));

        // Stopping and restarting takes the page off screen and back, as a return from the make-up
        // page does. That return must raise the signPage count from one to two.
        controller.pause().stop().restart().start().resume();
        TopGrossingActivityTest.await(() -> backend.requests("sign/signPage").size() == 2);
        assertEquals(2, backend.requests("sign/signPage").size());
    }
}
