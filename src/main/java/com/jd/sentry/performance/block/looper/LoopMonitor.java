/*
 * Holds the single set of block-detection parts for the main thread: a stack sampler bound to the
 * main Looper's thread, a CPU sampler, a report cache and the LooperPrinter that times message
 * dispatch. All four share the startTime taken when the instance is built. When LooperPrinter sees
 * a slow dispatch, it calls the callback built here. The callback gathers the samples taken inside
 * that wall-clock window and queues one BlockReport into the cache.
 */
package com.jd.sentry.performance.block.looper;

import android.os.Looper;

import com.jd.sentry.performance.block.BlockDetector;
import com.jd.sentry.performance.block.sampler.CpuSampler;
import com.jd.sentry.performance.block.sampler.ThreadBlockChecker;
import com.jd.sentry.performance.block.cache.BlockCacheMemoryPool;
import com.jd.sentry.performance.block.report.BlockReport;
import com.jd.sentry.performance.block.report.StackReport;
import com.jd.sentry.performance.block.report.TimeReport;
import com.jd.sentry.util.SystemInfo;

import java.util.ArrayList;

/**
 * 定时采样数据器
 */
public final class LoopMonitor {
    private static LoopMonitor instance;
    /**
     * Wall-clock time of construction, passed to every sampler and to the printer so they share
     * one reference point.
     */
    private long startTime = 0;

    public ThreadBlockChecker threadMonitor;
    public CpuSampler cpuSampler;
    public BlockCacheMemoryPool reportSender;
    public LooperPrinter looperPrinter;

    private LoopMonitor() {
        startTime = System.currentTimeMillis();
        threadMonitor = new ThreadBlockChecker(Looper.getMainLooper().getThread(), startTime);
        cpuSampler = new CpuSampler(startTime);
        reportSender = new BlockCacheMemoryPool();

        //创建报警回调，同时记录采样的线程栈和cpu占比
        LooperPrinter.BlockCallback callback = new LooperPrinter.BlockCallback() {
            @Override
            public void onBlock(long startWallTime, long endWallTime, long startCpuTime, long endCpuTime) {
                // Runs on the writer thread that LooperPrinter posts to. The session id tags every
                // part of this block, so the stack, CPU and time reports can be matched later.
                String sessionId = SystemInfo.getSessionId();
                ArrayList<StackReport> stackReports = threadMonitor.getStackRecords(startWallTime, endWallTime, sessionId);

                if (!stackReports.isEmpty()) {//避免记录了空内容

                    // The whole block is flagged if any single sample in the window is marked as a
                    // block stack, and the loop stops at the first one found.
                    boolean isBlockStack = false;
                    for (StackReport stackReport : stackReports) {
                        if (stackReport.isBlockStack) {
                            isBlockStack = true;
                            break;
                        }
                    }

                    BlockReport blockReport = new BlockReport();
                    blockReport.setTimeReport(new TimeReport(sessionId, startWallTime, endWallTime, isBlockStack, BlockDetector.getInstance().getCurrentPageName()));
                    blockReport.setStackReports(stackReports);
                    blockReport.setCpuReports(cpuSampler.getRecords(sessionId, startWallTime, endWallTime));
                    if (reportSender != null) {
                        reportSender.enqueue(blockReport);
                    }
                }
            }
        };
        looperPrinter = new LooperPrinter(callback, startTime);

    }

    public static LoopMonitor getInstance() {
        if (instance == null) {
            synchronized (LoopMonitor.class) {
                if (instance == null) {
                    instance = new LoopMonitor();
                }
            }
        }
        return instance;
    }


}
