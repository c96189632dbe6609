/*
 * Reuses record objects through a shared free list of at most ten entries, linked by nextInPool
 * and guarded by one lock. obtain pops the head or makes a new record, and recycle pushes a record
 * back and blanks its text fields.
 */
package com.jd.sentry.performance.block.report;

import com.jd.sentry.util.Log;

/**
 * 可回收的记录对象，通过对象池复用
 */
public class RecyclableRecord {
    private static final Object poolLock = new Object();
    private static RecyclableRecord pool;
    private static int poolSize = 0;
    private static final int MAX_POOL_SIZE = 10;
    public long timestamp;
    public String label;
    public String value;
    public String summary;
    public String note;
    public String extra;
    RecyclableRecord nextInPool;
    /**
     * Bit 1 marks a recycled record. obtain clears it, and recycle refuses any record that still
     * has it set.
     */
    int recycleFlags = 0;

    /**
     * 从缓冲池中获取
     *
     * @return 缓冲池中的对象，池为空时新建
     */
    public static RecyclableRecord obtain() {
        synchronized (poolLock) {
            if (pool != null) {
                RecyclableRecord record = pool;
                pool = record.nextInPool;
                record.nextInPool = null;
                record.recycleFlags = 0;
                poolSize--;
                return record;
            }
        }
        return new RecyclableRecord();
    }

    /**
     * 收回对象进入缓冲池
     */
    public void recycle() {
        if (isInPool()) {
            if (Log.LOGSWITCH)
                Log.d("ObtainObject", "This message cannot be recycled because it " +
                    "is still in ObjectPool.");
            return;
        }
        recycleUnchecked();
        this.timestamp = 0;
        this.label = "";
        this.value = "";
        this.summary = "";
        this.note = "";
        this.extra = "";
    }

    public void recycleUnchecked() {
        recycleFlags = 1;
        synchronized (poolLock) {
            // When ten records are already pooled, this one is not linked and is left to the
            // garbage collector. Its flag stays set, so a second recycle on it is still refused.
            if (poolSize < MAX_POOL_SIZE) {
                nextInPool = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    boolean isInPool() {
        return (recycleFlags & 1) == 1;
    }


}
