/*
 * Checks the page metrics reported for one activity visit. A shadow of TrafficStats returns fixed
 * per-app byte counts. The test advances the main looper's clock between lifecycle steps. It then
 * finds the reports by page name and reads launch time, stay and traffic from the one marked
 * "common". The counters are set before the page is created, so the first reading already sees the
 * starting totals.
 */
package com.jd.sentry.performance.activity.core;

import android.app.Activity;
import android.net.TrafficStats;

import com.jd.sentry.SentryTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityPerfRecorderTest.UidTraffic.class)
public class ActivityPerfRecorderTest {

    /** The device's per-app byte counters, which Robolectric does not keep. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        /**
         * Static, so the test can change what every later counter call returns.
         */
        static long rx;
        static long tx;

        /**
         * Returns the same value for any uid.
         */
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return tx;
        }
    }

    @Test
    public void aPageVisitIsReportedWithItsLaunchStayAndTraffic() throws Exception {
        SentryTestSupport.start();
        UidTraffic.rx = 1024 * 1024;
        UidTraffic.tx = 1024 * 1024;

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create();
        // The 300 ms between create and resume is where the expected launch of "300" comes from.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        page.start().resume();
        // 2 MiB received plus 512 KiB sent during the visit make the expected flow: 2048 + 512 =
        // 2560, in KiB.
        UidTraffic.rx += 2 * 1024 * 1024;
        UidTraffic.tx += 512 * 1024;
        // Two seconds on the looper clock before pause become the expected stay of "2".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.pause().stop();

        List<JSONObject> pages = SentryTestSupport.awaitReported("pageName", Activity.class.getName());
        // Several reports can share the page name; only the one whose metrics is "common" is
        // checked, and the last match wins. If none matches, common stays null and the first
        // assertion throws.
        JSONObject common = null;
        for (JSONObject p : pages) {
            if ("common".equals(p.optString("metrics"))) {
                common = p;
            }
        }
        assertEquals("14", common.getString("chId"));
        assertEquals("300", common.getString("launch"));
        assertEquals("2", common.getString("stay"));
        assertEquals("2560", common.getString("flow"));
    }
}
