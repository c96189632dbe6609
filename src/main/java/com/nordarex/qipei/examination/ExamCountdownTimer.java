/*
 * Counts down an exam's duration and, on each tick, formats the remaining milliseconds as
 * zero-padded minutes and seconds for a listener. When the countdown ends it sets a flag that
 * isFinished reports, then notifies the listener.
 */
package com.nordarex.qipei.examination;

import android.os.CountDownTimer;

/**
 * 考试倒计时
 */
public class ExamCountdownTimer extends CountDownTimer {

    private CountdownListener listener;
    private boolean finished = false;

    public ExamCountdownTimer(long totalTime, long interval, CountdownListener listener) {
        super(totalTime, interval);
        this.listener = listener;
        this.finished = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes are not capped at 59: 125000 ms gives 2 and 5, shown as "02:05", while 6000000
        // ms gives "100:00".
        long m = millisUntilFinished / 1000 / 60;
        long s = millisUntilFinished / 1000 % 60;
        String mStr = m + "";
        if (m < 10) {
            mStr = "0" + m;
        }
        mStr += ":";
        if (s < 10) {
            mStr += "0" + s;
        } else {
            mStr += s + "";
        }
        if (listener != null) {
            listener.onTick2(millisUntilFinished, mStr);
        }
    }

    @Override
    public void onFinish() {
        this.finished = true;
        if (listener != null) {
            listener.onFinish2();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public interface CountdownListener {
        void onTick2(long millisUntilFinished, String time);

        void onFinish2();
    }
}
