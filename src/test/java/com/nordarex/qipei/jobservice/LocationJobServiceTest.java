/*
 * Checks that creating LocationJobService depends on the saved session. With a session time
 * stored, create schedules one persisted periodic job with id 111 that runs every 20 minutes, and
 * it starts LocationService. After SessionUtils.clear(), it schedules no job and starts no
 * service. Both tests run under NetApplication, and each builds the service with create() only, so
 * the behaviour checked happens at creation.
 */
package com.nordarex.qipei.jobservice;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.service.LocationService;
import com.nordarex.qipei.utils.SessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** While signed in, the job service schedules the 20-minute location job 111 and starts the location service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class LocationJobServiceTest {

    @Test
    public void signedInSchedulesPeriodicJobAndStartsLocating() {
        // Saving the current time with the flag true gives the signed-in state this test needs.
        SessionUtils.saveSessionTime(System.currentTimeMillis(), true);
        Robolectric.buildService(LocationJobService.class).create();

        Application app = RuntimeEnvironment.getApplication();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(111, jobs.get(0).getId());
        // 20 * 60 * 1000 = 1,200,000 ms, the 20-minute period.
        assertEquals(20 * 60 * 1000L, jobs.get(0).getIntervalMillis());
        // JobScheduler keeps a persisted job across device reboots.
        assertTrue(jobs.get(0).isPersisted());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signedOutSchedulesNothing() {
        // Clears the session so that create sees no signed-in user.
        SessionUtils.clear();
        Robolectric.buildService(LocationJobService.class).create();

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());
        // Null means no service intent was recorded at all.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
