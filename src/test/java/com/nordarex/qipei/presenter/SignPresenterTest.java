/*
 * Checks the daily sign-in presenters and the sign page's calendar. SignPresenter and
 * SignNoticePresenter share one Activity made in setUp, and their views append tagged strings to
 * results. The await helper runs the main looper until enough entries exist. The last test builds
 * the full SignWebActivity, waits for its calendar to fill, then swaps the reply and counts the
 * cells again after a pause and resume.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SignBottomDataBean;
import com.nordarex.qipei.bean.SignImmediatelyDataBean;
import com.nordarex.qipei.bean.SignNoticeDataBean;
import com.nordarex.qipei.bean.SignPageDataBean;
import com.nordarex.qipei.h5.SignWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in: the sign page and the reminder switch reach the server and their answers reach the views. */
@RunWith(RobolectricTestRunner.class)
public class SignPresenterTest {
    private BackendStandIn backend;
    /**
     * Both presenters in a test are built on this one Activity.
     */
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns once results holds count entries, or after 500 rounds of 10 ms. It does not fail on
     * its own, so a missing callback shows up in the assertions that follow.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Each view callback records a tag. The page tag includes the bean's status, so a reply of
     * status 200 becomes "page 200".
     */
    private SignPresenter signPresenter() {
        return new SignPresenter(activity, new SignPresenter.SignView() {
            public void onSignPageLoaded(SignPageDataBean data, boolean showLoading) { results.add("page " + data.getStatus()); }
            public void onSignPageError(String msg) { results.add("page error " + msg); }
            public void onSignImmediatelyLoaded(SignImmediatelyDataBean data) { results.add("signed"); }
            public void onSignImmediatelyError(String msg) { results.add("sign error " + msg); }
            public void onSignBottomLoaded(SignBottomDataBean data) { results.add("bottom"); }
            public void onSignBottomError(String msg) { results.add("bottom error " + msg); }
        });
    }

    @Test
    public void signPageAndReminderSwitchReachTheirViews() throws Exception {
        backend.answer("sign/signPage", "{\"status\":200}");
        backend.answer("sign/notice", "{\"status\":200}");
        // The page load and the notice switch run at the same time, so their results may arrive in
        // either order. The assertion therefore uses contains instead of positions.
        signPresenter().getSignPage(false);
        new SignNoticePresenter(activity, new SignNoticePresenter.SignNoticeView() {
            public void onSignNotice(SignNoticeDataBean data) { results.add("notice " + data.getStatus()); }
            public void onSignNoticeError(String msg) { results.add("notice error " + msg); }
        }).setSignNotice("1");
        await(2);

        assertEquals(true, results.contains("page 200") && results.contains("notice 200"));
        // The "1" given to setSignNotice must reach the server as the isopen field of the request
        // body.
        assertEquals("1", new JSONObject(backend.last("sign/notice").bodyText()).getString("isopen"));
    }

    @Test
    public void aRefusedSignInShowsTheServersMessage() throws Exception {
        // HTTP succeeds but the JSON status is 500. The server's msg must be passed unchanged to
        // onSignImmediatelyError.
        backend.answer("sign/uSign", "{\"status\":500,\"msg\":\"already signed\"}");
        signPresenter().getSignImmediately();
        await(1);

        assertEquals("sign error already signed", results.get(0));
    }

    @Test
    public void aRefreshWithNoDaysEmptiesTheSignPagesCalendar() throws Exception {
        // The app host is installed here, before SignWebActivity is built. The earlier tests use
        // only a plain Activity.
        AppHost.install();
        // A reply with two days, so the calendar grid should hold 2 cells.
        backend.answer("sign/signPage", "{\"status\":200,\"data\":{\"rl\":[{\"dt\":\"2026-03-01\",\"issign\":1,\"isNeedPatch\":0},"
                + "{\"dt\":\"2026-03-02\",\"issign\":0,\"isNeedPatch\":1}]}}");
        ActivityController<SignWebActivity> page = Robolectric.buildActivity(SignWebActivity.class).setup();
        GridView calendar = page.get().findViewById(R.id.id_calendar_view);
        // both of the start's sign page requests answered and handled before the reply changes
        for (int i = 0; i < 500 && (calendar.getCount() != 2 || backend.requests("sign/signPage").size() != 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A further 100 idle rounds, about 1 second, with no exit condition. This lets any late
        // handling of the start's loads finish before the count is checked and the reply changed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, calendar.getCount());

        // The same endpoint now returns an empty day list.
        backend.answer("sign/signPage", "{\"status\":200,\"data\":{\"rl\":[]}}");
        // The pause and resume must trigger a fresh sign page load. The loop then waits until the
        // grid drops to 0 cells, which shows the old days are not kept.
        page.pause().resume();
        for (int i = 0; i < 500 && calendar.getCount() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(0, calendar.getCount());
    }
}
