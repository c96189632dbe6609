/*
 * Lazily creates one single-thread executor that all callers share, so submitted tasks run one at
 * a time in submission order.
 */
package com.jd.sentry.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the monitor's report tasks.
 */
public class ExecutorHolder {
    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
