/*
 * Pools stack-sample holders the same way RecyclableRecord does: a free list capped at ten under
 * one lock, with a flag that blocks double recycling. Each record carries raw frames plus two text
 * summaries, and getStackString turns the frames into CRLF-separated text.
 */
package com.jd.sentry.performance.block.report;

import com.jd.sentry.util.Log;

public class StackTraceRecord {
    private static final Object poolLock = new Object();
    private static StackTraceRecord pool;
    private static int poolSize = 0;
    private static final int MAX_POOL_SIZE = 10;

    public StackTraceElement[] stackElements;

    public String firstStack;

    public String secondStack;

    StackTraceRecord nextInPool;
    int recycleFlags = 0;

    /**
     * 从缓冲池中获取信息
     *
     * @return 缓冲池中的对象，池为空时新建
     */
    public static StackTraceRecord obtain() {
        synchronized (poolLock) {
            if (pool != null) {
                StackTraceRecord record = pool;
                pool = record.nextInPool;
                record.nextInPool = null;
                record.recycleFlags = 0;
                poolSize--;
                return record;
            }
        }
        return new StackTraceRecord();
    }

    // 拼接堆栈，忽略最后6帧
    public String getStackString() {
        // Drops the last six frames. For example, 10 frames give index 4 and frames 0 to 3,
        // exactly 6 frames give an empty string, and 5 frames or none give null.
        if (stackElements!=null&&stackElements.length>0){
            int index=stackElements.length- 6;
            if (index>=0){
                StringBuilder builder=new StringBuilder();
                for(int i=0;i<index;i++){
                    builder.append(stackElements[i].toString()).append("\r\n");
                }
                return builder.toString();
            }

        }
        return null;
    }

    /**
     * 回收到缓冲池
     */
    public void recycle() {
        if (isInPool()) {
            if (Log.LOGSWITCH)
                Log.d("ObtainObject", "This message cannot be recycled because it " +
                    "is still in ObjectPool.");
            return;
        }
        recycleUnchecked();
        // The frames become null while the text summaries become empty strings, so getStackString
        // returns null for a reused record until new frames are set.
        this.stackElements = null;
        this.firstStack = "";
        this.secondStack = "";
    }

    public void recycleUnchecked() {
        recycleFlags = 1;
        synchronized (poolLock) {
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
