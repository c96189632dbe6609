/*
 * Base class for periodic samplers that run on the handler from ThreadHandlers.getLoopHandler().
 * start posts sampleTask after the configured start delay. The task calls doSample and reposts
 * itself every getInterval() milliseconds for as long as running is true. stop clears the flag and
 * removes any pending post.
 */
package com.jd.sentry.performance.block.sampler;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.block.looper.ThreadHandlers;
import com.jd.sentry.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 采样器
 */
public abstract class Sampler {

    /**
     * Makes start and stop idempotent, and decides whether the task reposts itself.
     */
    protected AtomicBoolean running = new AtomicBoolean(false);
    protected long interval;

    public Sampler(long interval) {
        this.interval = interval;
    }

    private Runnable sampleTask = new Runnable() {

        @Override
        public void run() {
            if (Log.LOGSWITCH) {
                Log.d("block", "mRunnable start doSample ====> " + Sampler.this.getClass().getSimpleName());
            }
            doSample();
            // Checked after doSample, so a stop during a sample still prevents the next post.
            if (running.get()) {
                ThreadHandlers.getLoopHandler().postDelayed(sampleTask, getInterval());
            }

        }
    };

    public void start() {
        if (running.get()) {
            return;
        }
        running.set(true);
        // Removing any stale pending post first keeps a single chain of tasks running.
        ThreadHandlers.getLoopHandler().removeCallbacks(sampleTask);
        ThreadHandlers.getLoopHandler().postDelayed(sampleTask, Sentry.getSentryConfig().getBlockContext().getSampleStartDelay());
    }

    public void stop() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        ThreadHandlers.getLoopHandler().removeCallbacks(sampleTask);
    }


    /**
     * 获取间隔
     *
     * @return 间隔
     */
    abstract long getInterval();

    /**
     * 执行任务
     */
    abstract void doSample();

}
