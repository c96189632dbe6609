/*
 * Static volatile fields shared across the SDK's threads; callers read and write them directly,
 * with no locking.
 */
package com.weltetia.jdma.common.utils;

/**
 * Process-wide switches and counters of the analytics SDK.
 */
public class GlobalConfig {
    /** Collection starts only once the user accepted the privacy protocol. */
    public static volatile boolean collectEnabled = false;
    public static volatile boolean isForeground = false;
    /**
     * HttpSender reads this on every send to decide whether to gzip the payload.
     */
    public static volatile boolean zipEnabled = false;
    /** When true, a drained memory queue clears the counts instead of flushing. */
    public static volatile boolean clearCountOnFlush = false;
    /** 0 normal batching, 1 send each record at once. */
    public static volatile int sendMode = 0;
    /** Strategy interval between sends, in ms. */
    public static volatile long intervalMillis = 30000;
    /**
     * PendingQueue's worker raises these counts around each batch it sends.
     */
    public static volatile int sendingCount = 0;
    public static volatile int pendingCount = 0;
    public static volatile int retryingCount = 0;
}
