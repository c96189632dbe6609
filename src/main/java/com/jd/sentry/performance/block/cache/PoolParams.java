/*
 * Immutable pair of pool batch limits, fixed at construction; the constructor accepts any values
 * without checking them.
 */
package com.jd.sentry.performance.block.cache;

/**
 * Batch settings of the block report pool: reports are handed on once maxCount are queued, and
 * otherwise every delayTime milliseconds.
 */
public class PoolParams {
    public final int maxCount;
    public final long delayTime;

    public PoolParams(int maxCount, long delayTime) {
        this.maxCount = maxCount;
        this.delayTime = delayTime;
    }
}
