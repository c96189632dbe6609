package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.presenter.MainTabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: fetches the start data, holds for its 2 s timer, then routes a first launch to login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start()
                .answer("index/getNav", "{\"status\":200,\"data\":{\"bottomNavShow\":[0,4],\"messageShow\":1}}")
                .answer("common/checkPermission", "{\"status\":200,\"data\":\"1\"}")
                .answer("common/loginInit", "{\"status\":200,\"data\":{\"isUtag\":1,\"permission\":1}}")
                .answer("index/getCoopenAdvertising", "{\"status\":200}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the main looper in step with the clock (the timer is a real-time executor). */
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchFetchesTheTabsAndOpensLoginAfterTwoSeconds() throws Exception {
        PreferenceUtil.putBoolean("isFirstTime", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(1000);
        assertNull(next());
        run(2000);

        Intent login = next();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        assertNotNull(login.getSerializableExtra("disPlayDataBean"));
        assertTrue(splash.isFinishing());
        assertEquals("[0, 4]", MainTabHelper.getCachedMainTab().getData().getBottomNavShow().toString());
        assertNotNull(backend.last("common/checkPermission"));
        assertNotNull(backend.last("common/loginInit"));
    }

    @Test
    public void aLoginInitAnswerWithoutDataStillOpensLogin() throws Exception {
        backend.answer("common/loginInit", "{\"status\":200}");
        PreferenceUtil.putBoolean("isFirstTime", true);
        java.util.List<Throwable> crashes = Looping.crashesDuring(caught -> {
            Robolectric.buildActivity(SplashActivity.class).setup();
            run(3000);
        });

        assertEquals("[]", crashes.toString());
        assertEquals(LoginActivityNew.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void closingTheSplashBeforeItsTimerOpensNothing() throws Exception {
        PreferenceUtil.putBoolean("isFirstTime", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().destroy();
        run(3000);

        assertNull(next());
    }

    @Test
    public void pausingAndResumingWithinTheTimerOpensLoginOnce() throws Exception {
        PreferenceUtil.putBoolean("isFirstTime", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        run(1000);
        controller.pause().resume();
        run(3000);

        assertEquals(LoginActivityNew.class.getName(), next().getComponent().getClassName());
        assertNull("the first timer opens nothing", next());
    }
}
