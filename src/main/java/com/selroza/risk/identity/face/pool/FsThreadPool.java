/*
 * Holds one static two-thread executor that upload tasks go through; init, submit and shutdown are
 * synchronized, and init after a shutdown builds a new pool.
 */
package com.selroza.risk.identity.face.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The face check's worker pool for uploads; made on screen start, ended on screen end.
 */
public class FsThreadPool {

    private static ExecutorService executor;

    public static synchronized void initThreadPool() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }
    }

    /** A task given while no pool runs is dropped. */
    public static synchronized void submitTask(Runnable task) {
        if (executor != null && !executor.isShutdown()) {
            executor.submit(task);
        }
    }

    public static synchronized void shutdownNow() {
        if (executor != null) {
            // Interrupts running tasks and discards queued ones; clearing the field lets the next
            // initThreadPool start afresh.
            executor.shutdownNow();
            executor = null;
        }
    }
}
