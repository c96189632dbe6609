/*
 * Checks that a main-thread stall is caught through the looper's message printer. The test waits
 * for the detector to set Looper.mLogging. It then feeds that printer the start and end lines
 * Looper.loop writes around a dispatch, keeping the thread asleep in between. Finally it expects a
 * timing report of at least the stall's length and a stack report that shows Thread.sleep.
 */
package com.jd.sentry.performance.block;

import android.app.Activity;
import android.os.Looper;
import android.util.Printer;

import com.jd.sentry.SentryTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlockDetectorTest {

    /** Keeps the main thread busy while the device clock runs on, so the samplers keep sampling. */
    private static void busy(long millis) throws InterruptedException {
        // Real sleep and the shadow clock move together in 10 ms steps, so wall time and
        // SystemClock both advance by about millis, and a stack taken meanwhile shows
        // Thread.sleep.
        for (long spent = 0; spent < millis; spent += 10) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    @Test
    public void aMainThreadBlockIsReportedWithItsStack() throws Exception {
        SentryTestSupport.start();
        // mLogging is private, so the printer the detector installed can only be read by
        // reflection.
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        // The rule's arrival starts the detector, which installs its printer on the main looper;
        // each new page puts it back.
        Robolectric.buildActivity(Activity.class).create();
        // Polls every 20 ms for up to five seconds; if no printer appears, printer stays null and
        // the first println below throws.
        long end = System.currentTimeMillis() + 5000;
        while (logging.get(Looper.getMainLooper()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Printer printer = (Printer) logging.get(Looper.getMainLooper());

        // Dispatches of 250 ms, as Looper.loop prints them, against a 100 ms threshold; the pool
        // hands its batch on at five blocks. The gaps last as long, so the printer's start/end
        // pairing, which outlives a Robolectric test, does not matter.
        for (int i = 0; i < 6; i++) {
            printer.println(">>>>> Dispatching to Handler (test) null: 0");
            busy(250);
            printer.println("<<<<< Finished to Handler (test) null");
            busy(250);
        }

        // Timing reports and stack reports are looked up separately by their stackType.
        List<JSONObject> times = SentryTestSupport.awaitReported("stackType", "timeInfo");
        List<JSONObject> stacks = SentryTestSupport.awaitReported("stackType", "stackInfo");
        assertFalse(times.isEmpty());
        // The first timing report's timeCost must cover at least the 250 ms one dispatch was held.
        assertTrue(Long.parseLong(times.get(0).getString("timeCost")) >= 250);
        boolean sleeping = false;
        // Any one stack report whose mStack contains Thread.sleep is enough to pass.
        for (JSONObject stack : stacks) {
            sleeping |= stack.getString("mStack").contains("Thread.sleep");
        }
        assertTrue(sleeping);
    }
}
