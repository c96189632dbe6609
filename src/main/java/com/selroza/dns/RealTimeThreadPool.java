/*
 * Runs the SDK's short network tasks on one shared cached thread pool, created eagerly with the
 * class. A task starts at once on an idle thread or a new one, with no upper bound on thread
 * count, and idle threads are reclaimed after a while.
 */
package com.selroza.dns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's pool for short network tasks (DNS fetches, speed tests, uploads): each task starts at
 * once on an idle or new thread.
 */
public class RealTimeThreadPool {

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private RealTimeThreadPool() {
    }

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
