/*
 * Samples the given thread's stack trace on every tick and stores it under its capture time in a
 * static map, so every instance shares one history. When the map holds maxRecords entries, the
 * oldest one is recycled before a new one is added. getStackRecords turns the samples inside a
 * time window into StackReport objects. Consecutive samples with the same top two frames are
 * merged into one report, whose count grows and which is marked as a block stack.
 */
package com.jd.sentry.performance.block.sampler;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.block.report.StackReport;
import com.jd.sentry.performance.block.report.StackTraceRecord;
import com.jd.sentry.performance.block.util.ProcessWhiteList;
import com.jd.sentry.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * StackSampler 不断地采样线程方法堆栈
 */
public class ThreadBlockChecker extends Sampler {

    private Thread thread;
    /**
     * A value of 0 or less disables the cap in doSample.
     */
    private int maxRecords = 40;
    /**
     * Static, so it is shared across instances; it is also the lock for both reads and writes.
     */
    private static final LinkedHashMap<Long, StackTraceRecord> stacks = new LinkedHashMap<>();

    public ThreadBlockChecker(Thread thread, int maxRecords, long interval) {
        super(interval);
        this.thread = thread;
        this.maxRecords = maxRecords;
    }

    public ThreadBlockChecker(Thread thread, long interval) {
        this(thread, 40, interval);
    }

    /**
     * 获取在t0-t1区间内的所有Stack
     *
     * @param t0        开始时间
     * @param t1        结束时间
     * @param sessionId sessionId
     * @return 堆栈信息
     */
    public ArrayList<StackReport> getStackRecords(long t0, long t1, String sessionId) {
        ArrayList<StackReport> result = new ArrayList();
        synchronized (stacks) {
            // These start empty, and a frame's text is never empty, so the first sample in the
            // window always begins a new report.
            String lastFirst = "";
            String lastSecond = "";
            for (Long key : stacks.keySet()) {
                if (t0 < key && key < t1) {
                    // Only the previous kept sample is compared: for stacks A, A, B, A the result
                    // is one A report counted once more and marked as a block stack, then B, then
                    // a new A.
                    if (stacks.get(key).firstStack.equals(lastFirst) && stacks.get(key).secondStack.equals(lastSecond)) {
                        result.get(result.size() - 1).count++;
                        //如果第一行第二行是一样的，则认为是同一个数据
                        result.get(result.size() - 1).isBlockStack = true;
                        continue;
                    }
                    StackReport entry = new StackReport();
                    entry.sessionId = sessionId;
                    entry.occurTime = key;
                    entry.firstStack = stacks.get(key).firstStack;
                    entry.secondStack = stacks.get(key).secondStack;
                    entry.stack = stacks.get(key).getStackString();
                    //取堆栈中第一个命中白名单的元素，没有命中则用第一行
                    if (stacks.get(key).stackElements != null && stacks.get(key).stackElements.length > 1) {
                        entry.stackTrace = entry.firstStack;
                        for (StackTraceElement s : stacks.get(key).stackElements) {
                            if (ProcessWhiteList.getInstance().matchesAny(s.toString())) {
                                entry.stackTrace = s.toString();
                                break;
                            }
                        }
                    }
                    result.add(entry);
                    lastFirst = entry.firstStack;
                    lastSecond = entry.secondStack;
                }
            }
            return result;
        }
    }

    @Override
    long getInterval() {
        return Sentry.getSentryConfig().getBlockContext().getStackSampleInterval();
    }

    @Override
    protected void doSample() {
        if (Log.LOGSWITCH) {
            Log.d("block", "StackSampler doSample");
        }

        try {
            StackTraceRecord record = StackTraceRecord.obtain();
            StackTraceElement[] stackElements = thread.getStackTrace();

            synchronized (stacks) {
                //不能超过最大数量
                if (stacks.size() == maxRecords && maxRecords > 0) {
                    StackTraceRecord removedRecord = stacks.remove(stacks.keySet().iterator().next());
                    if (removedRecord != null) {
                        removedRecord.recycle();
                    }
                }
                // Samples with two or fewer frames are not stored.
                if (stackElements.length > 2) {
                    record.stackElements = stackElements;
                    record.firstStack = stackElements[0].toString();
                    record.secondStack = stackElements[1].toString();
                    // Keys use wall-clock milliseconds to match the windows in getStackRecords; a
                    // second sample in the same millisecond replaces the first.
                    stacks.put(System.currentTimeMillis(), record);
                }
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

}
