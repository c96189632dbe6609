/*
 * Runs a countdown through three phases (before start, running, finished). getCountdownTime
 * chooses a phase code and a duration from the start and finish values. setCountdown then builds
 * one CountdownTimer or resets the existing one. On each tick the remaining milliseconds are split
 * into hour, minute and second fields, optionally with days or tenths of a second, and handed to a
 * weakly held CountDownListener. The phase code in what is shared state: getCountdownTime sets it
 * and every reset passes it on.
 */
package com.weltetia.sdk.lib.puppetlayout.view.ui.builder;

import com.weltetia.sdk.oklog.OKLog;

import java.lang.ref.WeakReference;

public class CountdownHelper {
    public static final String TAG = "CountdownHelper";
    public final static int MIAOSHA_WILLBEGIN = 1;
    public final static int MIAOSHA_BEGINING = 2;
    public final static int MIAOSHA_FINISH = 3;
    public final static int COUNTDOWN_TYPE_HMS = 0;
    public final static int COUNTDOWN_TYPE_D_HMS = 1;
    /**
     * 倒计时计时器
     */
    private CountdownTimer myCountdownTimer;
    private int what = MIAOSHA_BEGINING; //未开始，开始，结束
    private boolean isStop = true;
    /**
     * Held weakly so the helper does not keep the listener alive; once the listener is collected,
     * the next tick cancels the timer.
     */
    private WeakReference<CountDownListener> listenerRef = null;
    public int countdownType = COUNTDOWN_TYPE_HMS;

    /**
     * Restarts a running timer with a new duration and a one-second interval, keeping the current
     * phase; it does nothing when no timer exists and leaves isStop unchanged.
     */
    public void setHMS(long timeMilliSecond) {
        if (myCountdownTimer != null) {
            myCountdownTimer.reset(timeMilliSecond, 1000, what);
        }
    }

    public CountdownHelper(int countdownType) {
        this.countdownType = countdownType;
    }

    /**
     * Positive start means not yet begun and counts down start. Negative start with positive
     * finish counts down finish. Both negative gives the finished phase with a duration of 1.
     */
    public long getCountdownTime(long start, long finish) {
        long countdownTime;
        if (start > 0) {
            what = MIAOSHA_WILLBEGIN;
            countdownTime = start;
        } else if (finish > 0 && start < 0) {
            what = MIAOSHA_BEGINING;
            countdownTime = finish;
        } else if (finish < 0 && start < 0) {
            what = MIAOSHA_FINISH;
            countdownTime = 1;
        } else {
            // Reached when start or finish is zero; the duration is 0 and what keeps its previous
            // phase.
            countdownTime = 0;
        }
        return countdownTime;
    }

    /**
     * Ignored unless a timer exists and start is positive; ticks fall back to one second even if
     * the timer ran at 100 ms.
     */
    public void resetTime(long start) {
        if (myCountdownTimer != null && start > 0) {
            isStop = false;
            myCountdownTimer.reset(start, 1000, what);
        }
    }

    /**
     * 设置倒计时
     *
     * @param start         开始时间
     * @param finish        结束时间
     * @param isCountdown   是否是毫秒倒计时
     * @param l             更新倒计时
     */
    public void setCountdown(final long start, final long finish, CountDownListener l, final boolean isCountdown) {
        long countdownTime = getCountdownTime(start, finish);
        OKLog.d(TAG, " -->>setCountdown countdownTime=" + countdownTime);
        // Only the listener passed on the call that creates the timer is stored; later calls reuse
        // it.
        if (myCountdownTimer == null) {
            listenerRef = new WeakReference<>(l);
            myCountdownTimer = (new CountdownTimer(countdownTime,
                    isCountdown ? 100 : 1000, what) {
                @Override
                public boolean onTick(long millisUntilFinished, int orientation) {
                    /**
                     * 传入新的时间
                     */
                    long hms[] = isCountdown ? toHMS_M(millisUntilFinished) :
                            (countdownType == COUNTDOWN_TYPE_D_HMS ? toDHMS(millisUntilFinished) : toHMS(millisUntilFinished));
                    // Returns true only when the update reached a live listener. A null reference
                    // gives false without cancelling.
                    if (listenerRef != null) {
                        if (listenerRef.get() != null) {
                            listenerRef.get().changed(this, millisUntilFinished, hms, orientation, isCountdown);
                            if (OKLog.D) {
                                OKLog.d(TAG, "setCountdown listenerRef get " + listenerRef.get());
                            }
                            return true;
                        } else {
                            countdownCancel();
                            if (OKLog.D) {
                                OKLog.d(TAG, "setCountdown listenerRef null");
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onFinish(int orientation) {
                    if (listenerRef != null && listenerRef.get() != null) {
                        // Reports the original finish value, not the remaining time.
                        listenerRef.get().finish(this, finish, orientation);
                    }
                    countdownCancel();
                }
            }).start();
        } else {
            myCountdownTimer.reset(countdownTime, isCountdown ? 100 : 1000, what);
        }
        isStop = false;
    }

    /**
     * 中止倒计时计时器
     */
    public void countdownCancel() {
        if (myCountdownTimer != null) {
            isStop = true;
            // Cancelled under every phase code, because what may have changed since the timer was
            // started.
            myCountdownTimer.cancel(MIAOSHA_BEGINING);
            myCountdownTimer.cancel(MIAOSHA_WILLBEGIN);
            myCountdownTimer.cancel(MIAOSHA_FINISH);
            // Clearing the field makes the next setCountdown build and start a fresh timer.
            myCountdownTimer = null;
        }
    }

    /**
     * 将毫秒数转为时、分、秒数组
     */
    public long[] toHMS(long time) {
        long h = 0;
        long m = 0;
        long s = 0;
        // Example: 3,725,000 ms gives 3725 seconds, h=1, m=(3,725,000-3,600,000)/60,000=2 and
        // s=3725-3600-120=5. Hours are not capped at 24.
        long temp = time / 1000;
        h = temp / 60 / 60;
        m = (time - h * 60 * 60 * 1000) / 1000 / 60;
        s = temp - h * 60 * 60 - m * 60;
        h = h < 0 ? 0 : h;
        m = m < 0 ? 0 : m;
        s = s < 0 ? 0 : s;
        return new long[]{h, m, s};
    }

    public long[] toHMS_M(long time) {
        long h = 0;
        long m = 0;
        long s = 0;
        long ms = 0;
        long temp = time / 1000;
        h = temp / 60 / 60;
        m = (time - h * 60 * 60 * 1000) / 1000 / 60;
        s = temp - h * 60 * 60 - m * 60;
        // Tenths-of-a-second digit, e.g. 3,725,400 ms gives 4, matching the 100 ms tick.
        ms = time / 100 % 10;
        h = h < 0 ? 0 : h;
        m = m < 0 ? 0 : m;
        s = s < 0 ? 0 : s;
        ms = ms < 0 ? 0 : ms;
        return new long[]{h, m, s, ms};
    }

    /**
     * True before any countdown is set and after countdownCancel, false after setCountdown or an
     * accepted resetTime.
     */
    public boolean isStop() {
        return isStop;
    }

    public interface CountDownListener {
        void changed(CountdownTimer timer, long millisUntilFinished, long[] hms, int orientation, boolean isCountdown);

        public boolean finish(CountdownTimer timer, long millisUntilFinished, int orientation);
    }

    public static long[] toDHMS(long time) {
        long d = 0;
        long h = 0;
        long m = 0;
        long s = 0;
        // Example: 90,061,000 ms gives d=1, h=3,661,000/3,600,000=1, m=1501-1440-60=1 and
        // s=90061-86400-3600-60=1. Negative input clamps every field to 0.
        d = time / 1000 / 60 / 60 / 24;
        d = d < 0 ? 0 : d;
        h = (time - d * 60 * 60 * 1000 * 24) / 1000 / 60 / 60;
        h = h < 0 ? 0 : h;
        m = time / 1000 / 60 - d * 24 * 60 - h * 60;
        m = m < 0 ? 0 : m;
        s = time / 1000 - d * 24 * 60 * 60 - h * 60 * 60 - m * 60;
        s = s < 0 ? 0 : s;
        return new long[]{d, h, m, s};
    }

}
