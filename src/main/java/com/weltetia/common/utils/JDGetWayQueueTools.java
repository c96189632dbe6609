/*
 * Holds only a callback type, which is called when the user leaves the gateway's waiting queue.
 */
package com.weltetia.common.utils;

/**
 * The gateway's waiting queue.
 */
public class JDGetWayQueueTools {
    /** Told when the user leaves the gateway's waiting queue. */
    public interface OnQueueCancelListener {
        void onCancel();
    }
}
