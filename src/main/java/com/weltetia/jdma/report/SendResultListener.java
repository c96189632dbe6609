/*
 * Callbacks for one HTTP send: its start, its server result, its end, and a per-type status.
 */
package com.weltetia.jdma.report;

import com.weltetia.jdma.collector.response.SendResult;

/**
 * Progress of one HTTP send.
 */
public interface SendResultListener {
    void onStart();

    void onResponse(SendTask sendTask, SendResult result);

    void onComplete(SendTask sendTask);

    void onStatus(int type);
}
