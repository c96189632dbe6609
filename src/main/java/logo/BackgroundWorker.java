/*
 * Runs delayed tasks on a single HandlerThread that is created the first time any method here is
 * called. Tasks run one after another, in order of their due time.
 */
package logo;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the SDK's delayed tasks.
 */
public class BackgroundWorker {
    private static Handler handler;

    /**
     * Synchronized so that concurrent first calls start only one thread.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("logo-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public static void cancelTask(Runnable task) {
        // Removes only pending posts of this same Runnable object; a task that is already running
        // isn't stopped.
        handler().removeCallbacks(task);
    }
}
