package com.nordarex.qipei.bootstrap;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.weltetia.sdk.jdcrashreport.recover.RecoverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashReportHelperTest {
    private BackendStandIn backend;
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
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

    /** J188/J189: the strategy is pulled, a crash is posted, and the recover screen opens after it. */
    @Test
    public void crashIsPostedAndRecoverScreenShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportHelper.initCrashReport(app);
        for (int i = 0; i < 100 && backend.requests("configPull").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, backend.requests("configPull").size());

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        BackendStandIn.Request report = backend.last("crashReport");
        assertNotNull(report);
        assertTrue(report.param("body"), report.param("body").contains("java.lang.IllegalStateException"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecoverActivity.class.getName(), started.getComponent().getClassName());
        RecoverActivity screen = Robolectric.buildActivity(RecoverActivity.class, started).setup().get();
        assertTrue(screen.findViewById(android.R.id.content) != null && !screen.isFinishing());
    }
}
