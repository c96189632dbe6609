/*
 * Runs a repeating countdown through a Handler bound to the main looper, so onTick and onFinish
 * run on the main thread. start fixes an absolute deadline from elapsedRealtime and posts the
 * first message at once. Each handled message works out the time left from that deadline instead
 * of counting ticks, so late deliveries do not add up to drift. A message is acted on only when
 * its what equals the timer's current what, so after reset switches to a new what, any leftover
 * messages of the old one do nothing.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown on the main thread that ticks every interval until its time is up. Its messages carry the state
 * it counts for (what), which onTick and onFinish are given back as orientation; cancel(what) stops that state.
 */
public abstract class CountdownTimer {
    private long millisInFuture;
    private long countDownInterval;
    private int what;
    private long stopTimeInFuture;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Locks the timer itself, the same monitor that start, reset and cancel hold, so what
            // and the deadline cannot change in the middle of a tick.
            synchronized (CountdownTimer.this) {
                if (msg.what != what) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish(what);
                } else {
                    onTick(millisLeft, what);
                    // The next delay is capped by the time left. With 250 ms left and a 1000 ms
                    // interval, the next message comes after 250 ms, finds millisLeft <= 0 and
                    // calls onFinish.
                    sendMessageDelayed(obtainMessage(what), Math.min(millisLeft, countDownInterval));
                }
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countDownInterval, int what) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.what = what;
    }

    /** Told the time left at each tick; false when nobody took the tick. */
    public abstract boolean onTick(long millisUntilFinished, int orientation);

    public abstract void onFinish(int orientation);

    public synchronized CountdownTimer start() {
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(what));
        return this;
    }

    /** Starts again with a new time, interval and state. */
    public synchronized void reset(long millisInFuture, long countDownInterval, int what) {
        cancel(this.what);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.what = what;
        start();
    }

    public synchronized void cancel(int what) {
        handler.removeMessages(what);
    }
}
