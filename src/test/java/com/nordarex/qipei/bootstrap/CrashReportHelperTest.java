/*
 * Tests CrashReportHelper.initCrashReport against a backend that answers the strategy pull
 * (configPull) with enable 1 and the crash post (crashReport) with code 0. The crash test calls
 * the default uncaught-exception handler directly and then checks the posted report, the killed
 * process and the recover screen. ShadowErrorStates serves a list of processes in error to
 * ActivityManager, which lets the ANR test describe a non-responding main thread. setUp saves the
 * process-wide default handler and tearDown puts it back, so the handler installed here does not
 * reach other tests.
 */
package com.nordarex.qipei.bootstrap;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.recover.RecoverActivity;
import com.weltetia.sdk.jdcrashreport.recover.RecoverView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Config line swaps ShadowErrorStates in for ActivityManager in this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashReportHelperTest.ShadowErrorStates.class)
public class CrashReportHelperTest {
    /** The system's list of processes in error, which Robolectric does not keep. */
    @Implements(ActivityManager.class)
    public static class ShadowErrorStates extends ShadowActivityManager {
        /**
         * Static because Robolectric creates the shadow instances itself. Tests set the list here
         * before initCrashReport runs.
         */
        static List<ActivityManager.ProcessErrorStateInfo> errors;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return errors;
        }
    }

    private BackendStandIn backend;
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        // initCrashReport replaces the default handler, so the handler in place before the test is
        // kept for tearDown to restore.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        backend = new BackendStandIn().start()
                .answer("configPull", "{\"code\":\"0\",\"data\":{\"enable\":1}}")
                .answer("crashReport", "{\"code\":\"0\",\"message\":\"ok\"}");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        backend.stop();
    }

    /** The strategy is pulled, a crash is posted, and the recover screen opens after it. */
    @Test
    public void crashIsPostedAndRecoverScreenShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportHelper.initCrashReport(app);
        // The strategy pull runs off the test thread, so the test polls for up to 100 times 50 ms,
        // about 5 s.
        for (int i = 0; i < 100 && backend.requests("configPull").isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one pull is expected per initCrashReport call.
        assertEquals(1, backend.requests("configPull").size());

        // The installed handler is called directly with a made-up exception, so the test thread
        // itself never fails.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // The report is already recorded when the handler returns.
        BackendStandIn.Request report = backend.last("crashReport");
        assertNotNull(report);
        // The exception's class name must appear in the body; the body itself is the failure
        // message if it does not.
        assertTrue(report.param("body"), report.param("body").contains("java.lang.IllegalStateException"));
        // The handler kills its own process, and ShadowProcess records the kill instead of ending
        // the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecoverActivity.class.getName(), started.getComponent().getClassName());
        // The recover screen is built from the intent the handler started, and it must come up
        // with content and not be finishing.
        RecoverActivity screen = Robolectric.buildActivity(RecoverActivity.class, started).setup().get();
        assertTrue(screen.findViewById(android.R.id.content) != null && !screen.isFinishing());
    }

    /** A recover view that fails to build closes the recover screen instead of crashing it. */
    @Test
    public void recoverViewThatFailsClosesTheRecoverScreen() {
        // The recover view lives in shared SDK config, so the finally block resets it for later
        // tests.
        AppInfo2.getConfig().recoverView = new RecoverView() {
            @Override
            protected View onCreateView(Context context) {
                throw new IllegalStateException("no view");
            }
        };
        try {
            // Only create runs, because the check is whether onCreate still calls through to super
            // and finishes once the view fails to build.
            RecoverActivity screen = Robolectric.buildActivity(RecoverActivity.class).create().get();
            // the platform throws SuperNotCalledException when onCreate leaves this false
            assertTrue(ReflectionHelpers.<Boolean>getField(screen, "mCalled") && screen.isFinishing());
        } finally {
            AppInfo2.getConfig().recoverView = null;
        }
    }

    /** A main thread that stops answering is found and posted as an ANR. */
    @Test
    public void anrIsPosted() throws Exception {
        ActivityManager.ProcessErrorStateInfo error = new ActivityManager.ProcessErrorStateInfo();
        // One NOT_RESPONDING entry for this process's pid and package, with a long message the
        // report must carry.
        error.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        error.pid = Process.myPid();
        error.processName = RuntimeEnvironment.getApplication().getPackageName();
        error.longMsg = "Input dispatching timed out";
        ShadowErrorStates.errors = Collections.singletonList(error);
        CrashReportHelper.initCrashReport(RuntimeEnvironment.getApplication());
        // Runs whatever initCrashReport posted to the main looper before the clock moves.
        shadowOf(Looper.getMainLooper()).idle();

        // Moves the system clock 6 s ahead. The ANR post is then awaited on the backend, for up to
        // 200 times 25 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        for (int i = 0; i < 200 && backend.requests("crashReport").isEmpty(); i++) {
            Thread.sleep(25);
        }
        String body = backend.last("crashReport").param("body");
        // The report must be typed with busiType anr and must carry the error entry's long
        // message.
        assertTrue(body, body.contains("\"busiType\":\"anr\"") && body.contains("Input dispatching timed out"));
    }
}
