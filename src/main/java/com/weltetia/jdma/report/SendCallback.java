package com.weltetia.jdma.report;

/**
 * What the pending queue tells the engine about its sends.
 */
public interface SendCallback {
    /** n records of the type were sent and removed. */
    void onSent(int type, int n);

    /** The type's stored count may be out of step; reload it. */
    void onRefreshCount(int type);

    /** A send ended without records sent: -3 failed, try again later; other values: nothing to send. */
    void onResult(SendTask sendTask, int what);
}
