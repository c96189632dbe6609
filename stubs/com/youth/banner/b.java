/*
 * Stand-in for the youth Banner 1.4 (com.youth.banner): b is its WeakHandler's name in a ProGuard-shrunk build,
 * a(task[, delay]) = post/postDelayed, b(task) = removeCallbacks, on the main thread.
 */
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

public class b {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean a(Runnable task) {
        return handler.post(task);
    }

    public boolean a(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void b(Runnable task) {
        handler.removeCallbacks(task);
    }
}
