/*
 * Runs a countdown on a Handler. start records an end time against elapsedRealtime and posts a
 * message, and each handled message either calls onFinish once that time has passed or calls
 * onTick with the remaining milliseconds and reposts itself one interval later. The start, cancel
 * and message-handling code all lock the timer instance, and cancel removes pending messages and
 * sets a flag the handler checks first.
 */
package com.nordarex.qipei.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    private long stopTime;
    private final long totalTime;
    private final long interval;
    private boolean cancelled = false;
    private boolean paused = false;

    public CountdownTimer(long totalTime, long interval) {
        // 间隔大于1秒时总时长多加15毫秒
        if (interval > 1000L) {
            // For example, totalTime 60000 with interval 2000 becomes 60015, while an interval of
            // exactly 1000 leaves it unchanged.
            totalTime += 15L;
        }

        this.totalTime = totalTime;
        this.interval = interval;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    private synchronized CountdownTimer startTimer(long cdTime) {
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the calling thread, with no
        // message posted.
        if (cdTime <= 0) {
            onFinish();
        } else {
            stopTime = SystemClock.elapsedRealtime() + cdTime;
            handler.sendMessage(handler.obtainMessage(1));
        }

        return this;
    }

    public final synchronized void start() {
        startTimer(totalTime);
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled || paused) {
                    return;
                }

                long delay = 0;
                long nextTime = 0;

                long millisLeft = stopTime - SystemClock.elapsedRealtime();
                if (millisLeft <= 0L) {
                    onFinish();
                } else {
                    long prevTime = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    nextTime = prevTime + interval;
                    delay = nextTime - SystemClock.elapsedRealtime();

                    // A slow onTick makes delay negative, and whole intervals are added to skip
                    // the missed ticks: interval 1000 and a 2300 ms onTick give -1300, then -300,
                    // then 700.
                    while (delay < 0) {
                        delay += interval;
                    }

                    sendMessageDelayed(obtainMessage(1), delay);
                }

            }
        }
    };
}
