/*
 * Shared background pool of zero to five threads with a 20-slot queue; execute hands a task to it
 * and swallows any error.
 */
package com.weltetia.jdma.runtime;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static TaskExecutor instance;
    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        // With no core threads, a single worker drains the queue. More threads, up to five, start
        // only when 20 tasks wait, and beyond that tasks are dropped silently. Idle threads end
        // after 60 seconds.
        executor = new ThreadPoolExecutor(0, 2 + 3, 60L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardPolicy());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable ignored) {

        }
    }

}
