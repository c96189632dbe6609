/*
 * Runs SDK work on one shared scheduled pool of two threads, either as one-off tasks or as
 * fixed-rate repeats.
 */
package com.weltetia.sdk.jdcrashreport.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The crash SDK's background threads: uploads, pulls and the periodic queue flush.
 */
public class TaskExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "YY_THREAD_CrashReport");
        // Daemon threads do not keep the process alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void scheduleAtFixedRate(Runnable runnable, long delayMillis, long periodMillis) {
        // Fixed rate means each run starts one period after the previous start, and a run that
        // overruns delays the next rather than overlapping it.
        EXECUTOR.scheduleAtFixedRate(runnable, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
}
