/*
 * Samples page memory on a looper handler. start marks the tracker running and queues sampleTask
 * after the sample interval; each run records the current session's used heap, reports it and
 * queues itself again. pause removes the queued run, and resume queues a run only after a pause.
 * The config is read on every run, so a new interval or sampling switch applies at the next run.
 */
package com.jd.sentry.performance.activity.core.monitor;

import android.os.Handler;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.activity.core.ActivityPerfContext;
import com.jd.sentry.performance.activity.core.ActivityPerfRecorder;
import com.jd.sentry.performance.activity.core.PageSession;
import com.jd.sentry.performance.activity.report.PageDataReporter;
import com.jd.sentry.performance.block.looper.ThreadHandlers;

import java.util.HashMap;

/**
 * While the app is in the foreground and page sampling is on, samples the current page's memory
 * every sample interval and reports it as "sample" page data.
 */
public class ForegroundTracker {
    private static ForegroundTracker instance;

    /**
     * volatile, so the handler thread running sampleTask sees the changes made by whichever thread
     * calls start, pause or resume.
     */
    private volatile boolean running;
    private volatile boolean paused;

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            // Returns without requeuing, which ends the chain of runs.
            if (!running || paused) {
                return;
            }
            ActivityPerfContext context = Sentry.getSentryConfig().getActivtyPerfContext();
            if (Sentry.getSentryConfig().isEnableActivityInstrument() && context.isSampleEnabled()) {
                PageSession session = ActivityPerfRecorder.getInstance().getCurrentSession();
                if (session != null) {
                    long memory = MemoryMonitor.getUsedMemory();
                    session.recordMemory(memory);
                    HashMap<String, String> data = new HashMap<>();
                    // Reported in whole MB by integer division: 52,428,800 bytes gives 50.
                    data.put("memory", String.valueOf(memory / (1024 * 1024)));
                    data.put("maxMemoryIncr", String.valueOf(session.getMaxMemoryIncreaseMb()));
                    PageDataReporter.reportPageData(4, session, data);
                }
            }
            // Requeued even when sampling is off or there is no session, so sampling begins once
            // the config turns it on.
            handler().postDelayed(this, context.getSampleIntervalMs());
        }
    };

    public static synchronized ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    private Handler handler() {
        return ThreadHandlers.getLoopHandler();
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        paused = false;
        schedule();
    }

    public void resume() {
        if (paused) {
            paused = false;
            schedule();
        }
    }

    public void pause() {
        paused = true;
        handler().removeCallbacks(sampleTask);
    }

    private void schedule() {
        // Removing the queued run first keeps at most one run queued, so calling start twice does
        // not double the sampling rate.
        handler().removeCallbacks(sampleTask);
        handler().postDelayed(sampleTask, Sentry.getSentryConfig().getActivtyPerfContext().getSampleIntervalMs());
    }
}
