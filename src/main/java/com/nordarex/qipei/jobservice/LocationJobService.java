/*
 * Keeps a periodic job registered while a user session is logged in, and starts the location
 * service each time it does so. Scheduling runs in onCreate, so every time the system creates the
 * service, including to run the job, the job is registered again under id 111. Scheduling the same
 * id replaces the earlier entry. Failures are printed and swallowed.
 */
package com.nordarex.qipei.jobservice;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nordarex.qipei.service.LocationService;
import com.nordarex.qipei.utils.SessionUtils;

@TargetApi(21)
public class LocationJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleJob();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void scheduleJob() {
        try {
            if (SessionUtils.isLoggedIn()) {
                JobInfo.Builder builder = new JobInfo.Builder(111, new ComponentName(getPackageName(), LocationJobService.class.getName()));
                // 60 × 1000 × 20 = 1,200,000 ms, which is a 20-minute period.
                builder.setPeriodic(60 * 1000 * 20);
                builder.setPersisted(true);

                JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.schedule(builder.build());

                // start
                LocationService.startLocationService(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false reports the work as already finished, so the system keeps no wakelock
        // for it.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
