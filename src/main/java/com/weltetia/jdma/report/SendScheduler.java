/*
 * Wraps the engine with an on/off switch. flush asks the engine to schedule a retry, while retry,
 * and sendNext which makes the same call, make the engine flush. Once stop clears the flag,
 * nothing sets it again, so later calls do nothing.
 */
package com.weltetia.jdma.report;

import android.content.Context;

import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.engine.ReportEngine;

/**
 * Keeps unsent records moving: while data waits it arms one retry at the strategy's interval,
 * and a retry or an idle engine flushes every type again.
 */
public class SendScheduler {
    private final ReportEngine engine;
    private volatile boolean enabled = true;

    public SendScheduler(Context context, ReportEngine engine) {
        this.engine = engine;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void flush() {
        if (enabled) {
            // Waits at least one second, so an interval of 0 still waits 1000 ms.
            engine.scheduleRetry(Math.max(GlobalConfig.intervalMillis, 1000));
        }
    }

    public void retry() {
        if (enabled) {
            engine.flush();
        }
    }

    public void sendNext() {
        retry();
    }

    public int getSentCount(SendTask sendTask) {
        // A null task counts as 0 sent.
        return sendTask != null ? sendTask.getRecordCount() : 0;
    }

    public void stop() {
        enabled = false;
    }
}
