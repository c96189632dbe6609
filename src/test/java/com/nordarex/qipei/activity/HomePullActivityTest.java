/*
 * Drives HomePullActivity under Robolectric with synthetic touch events and a button click. Each
 * test checks that the activity finishes and that a String event reaches the EventBus. The test
 * instance registers itself on the default bus before each test and unregisters after, so onEvent
 * collects every String posted while a test runs.
 */
package com.nordarex.qipei.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pull-down page closes on an upward swipe of more than 100 px or on its left button, and tells the home page to animate back. */
@RunWith(RobolectricTestRunner.class)
public class HomePullActivityTest {
    public final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        AppHost.install();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a down at fromY and an up at toY 50 ms later, both at x 100; a swipe is upward when
     * toY is smaller. For example, 500 to 450 moves 50 px and 500 to 300 moves 200 px.
     */
    private static void swipe(HomePullActivity activity, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void onlyALongUpwardSwipeClosesThePage() {
        HomePullActivity activity = Robolectric.buildActivity(HomePullActivity.class).setup().get();
        // A 50 px upward move is under the 100 px threshold, so the page neither finishes nor
        // posts anything.
        swipe(activity, 500, 450);
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());

        swipe(activity, 500, 300);
        assertTrue(activity.isFinishing());
        assertEquals("homeAnimation", events.get(0));
    }

    @Test
    public void theLeftButtonClosesThePage() {
        HomePullActivity activity = Robolectric.buildActivity(HomePullActivity.class).setup().get();
        activity.findViewById(R.id.navigation_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("homeAnimation", events.get(0));
    }
}
