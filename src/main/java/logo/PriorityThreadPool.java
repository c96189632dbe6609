/*
 * Runs tasks on a fixed-size pool fed by a PriorityBlockingQueue. Each task is wrapped in a
 * PrioritizedRunnable with priority 5 and its submission time, and threads are named ThreadPool#1,
 * #2, and so on.
 */
package logo;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadPool {

    /**
     * The holder class builds the pool on the first getInstance call, and JVM class initialisation
     * runs that only once.
     */
    static class InstanceHolder {
        public static final PriorityThreadPool INSTANCE = new PriorityThreadPool();
    }

    private ThreadPoolExecutor executor;

    public static PriorityThreadPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PriorityThreadPool() {
        // Uses at least four threads: 16 processors give 8, and 4 processors give 4. Core and
        // maximum sizes are equal, so the one-second keep-alive never shrinks the pool.
        int size = Math.max(4, Runtime.getRuntime().availableProcessors() / 2);
        executor = new ThreadPoolExecutor(size, size, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
            new NamedThreadFactory());
    }

	public void execute(Runnable r) {
        // Every task gets the same priority 5, with a timestamp stamped just before queuing.
        PrioritizedRunnable nr = new PrioritizedRunnable(r, 5);
        nr.setTimestamp(System.currentTimeMillis());
        executor.execute(nr);
    }

    static class NamedThreadFactory implements ThreadFactory {
        private AtomicInteger count = new AtomicInteger(1);

        private NamedThreadFactory() {}

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPool#" + count.getAndIncrement());
        }
    }
}
