/*
 * Checks MeetingScanActivity's sign-in: onInputConfirmed sends the scanned code to conferenceSign,
 * and the answer decides what happens next. A nonzero code shows the answer's msg as a toast and
 * keeps the scanner open. Code 0 shows 签到成功 and finishes the scanner. One activity is used for
 * both steps, so the refusal must not end it.
 */
package com.nordarex.qipei.diqin.meeting;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 会议签到: a code signs in (conferenceSign) and closes the scanner; a refusal shows its message and scanning goes on. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScanActivityTest {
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
    public void aCodeSignsInAndARefusalShowsItsMessage() throws Exception {
        MeetingScanActivity scan = Robolectric.buildActivity(MeetingScanActivity.class).setup().get();
        // Code 1 is a refusal, and its msg is the text the toast must show.
        backend.answer("conferenceSign", "{\"code\":1,\"msg\":\"会议已结束\"}");
        scan.onInputConfirmed("M1");
        // The request finishes asynchronously, so the test waits for the toast instead of
        // asserting at once.
        Looping.await(() -> "会议已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("会议已结束", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        backend.answer("conferenceSign", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        scan.onInputConfirmed("M2");
        Looping.await(scan::isFinishing);
        assertTrue(scan.isFinishing());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // last returns the most recent conferenceSign request, so only the second code, M2, is
        // checked in the body.
        assertEquals("{\"code\":\"M2\"}", backend.last("conferenceSign").param("body"));
    }
}
