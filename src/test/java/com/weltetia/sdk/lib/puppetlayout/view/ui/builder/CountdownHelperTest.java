/*
 * Checks CountdownHelper by moving Robolectric's paused main looper forward in fake time and
 * recording what the listener hears. The listener hears each tick's time split into fields, and
 * then the finish call. The looper advances only through idleFor, so the number of ticks seen
 * follows from the time given.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountdownHelperTest {

    /** A running sale counts down its remaining seconds each second, then tells the listener it is over. */
    @Test
    public void countsDownToFinish() {
        final List<String> heard = new ArrayList<>();
        CountdownHelper.CountDownListener listener = recorder(heard);
        CountdownHelper helper = new CountdownHelper(CountdownHelper.COUNTDOWN_TYPE_HMS);
        // 3000 ms remain, and the last argument is false, so ticks come once a second with three
        // fields each.
        helper.setCountdown(-1, 3000, listener, false);
        // Four seconds of looper time is more than the 3000 ms, so finish must have fired by the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The ticks read 3, 2 and 1 seconds. Finish then reports CountdownHelper.MIAOSHA_BEGINING
        // as its orientation.
        assertEquals("[[0, 0, 3], [0, 0, 2], [0, 0, 1], finish " + CountdownHelper.MIAOSHA_BEGINING + "]", heard.toString());
        assertTrue(helper.isStop());
    }

    /** A tenths countdown set again on the same helper still ticks every tenth of a second. */
    @Test
    public void tenthsCountdownSetAgainTicksEveryTenth() {
        final List<String> heard = new ArrayList<>();
        CountdownHelper.CountDownListener listener = recorder(heard);
        CountdownHelper helper = new CountdownHelper(CountdownHelper.COUNTDOWN_TYPE_HMS);
        helper.setCountdown(-1, 3000, listener, true);
        // Setting again replaces the 3000 ms countdown. The first tick already reads 2 seconds, so
        // nothing of the earlier countdown is heard.
        helper.setCountdown(-1, 2000, listener, true);
        // 300 ms at one tick every 100 ms gives a first tick at once and three more after it, four
        // in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // With tenths on, each array gets a fourth field. 2000 ms shows as 0,0,2,0, and 100 ms
        // later as 0,0,1,9.
        assertEquals("[[0, 0, 2, 0], [0, 0, 1, 9], [0, 0, 1, 8], [0, 0, 1, 7]]", heard.toString());
    }

    /** A listener that writes down each tick's hours, minutes and seconds, and the finish with its orientation. */
    private static CountdownHelper.CountDownListener recorder(final List<String> heard) {
        return new CountdownHelper.CountDownListener() {
            @Override
            public void changed(CountdownTimer timer, long millisUntilFinished, long[] hms, int orientation, boolean isCountdown) {
                heard.add(Arrays.toString(hms));
            }

            @Override
            public boolean finish(CountdownTimer timer, long millisUntilFinished, int orientation) {
                heard.add("finish " + orientation);
                return true;
            }
        };
    }
}
