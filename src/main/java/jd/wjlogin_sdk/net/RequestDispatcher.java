/*
 * One shared single-thread executor, so submitted tasks run in submit order and never in parallel.
 */
package jd.wjlogin_sdk.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs login calls off the main thread, one after another. */
public final class RequestDispatcher {
    private static ExecutorService executor;

    private RequestDispatcher() {
    }

    /**
     * submit needs this first; until then executor is null.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void submit(Runnable task) {
        executor.execute(task);
    }
}
