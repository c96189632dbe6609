/*
 * Measures how long each main-thread message takes by treating alternate println calls as the
 * start and end of a dispatch, since Android's Looper prints once before and once after handling
 * each message. On the start call it records wall and thread CPU time and starts the samplers held
 * by LoopMonitor. On the end call it stops them. If the elapsed wall time exceeds the configured
 * threshold, it also posts the window to the writer thread, where BlockCallback builds the report.
 * Any printer already set on the main Looper receives each line first.
 */
package com.jd.sentry.performance.block.looper;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.jd.sentry.Sentry;

import java.lang.reflect.Field;

/**
 * 主线程Looper的打印器，按消息分发的前后两次打印测量耗时以检测卡顿
 */
public class LooperPrinter implements Printer {
    //卡顿阀值
    private long blockThreshold = 1000;
    //卡顿采样时开始时间
    private long startWallTime = 0;
    private long startCpuTime = 0;

    private BlockCallback callback = null;

    /**
     * Flips on every println: true means a dispatch start has been seen and the next call is its
     * end.
     */
    private boolean started = false;
    private Printer originalPrinter = null;
    private final long monitorStartTime;

    LooperPrinter(BlockCallback callback, long startTime) {
        super();
        this.callback = callback;
        this.monitorStartTime = startTime;
        originalPrinter = getOriginalPrinter();
    }

    /**
     * Uses the configured threshold, not blockThreshold. For example, with threshold 1000, start
     * 10000 and end 11200, 1200 > 1000 counts as a block, while exactly 1000 does not.
     */
    private boolean isBlocked(long currTime) {
        return Sentry.getSentryConfig().isEnableBlockDetect() && (currTime - startWallTime > Sentry.getSentryConfig().getBlockContext().getThreshold());
    }

    /**
     * 开始采样cpu信息和堆栈信息
     */
    private void startSampling() {
        if (Sentry.getSentryConfig().isEnableBlockDetect()) {
            if (LoopMonitor.getInstance().threadMonitor != null) {
                LoopMonitor.getInstance().threadMonitor.start();
            }
            if (LoopMonitor.getInstance().cpuSampler != null) {
                LoopMonitor.getInstance().cpuSampler.start();
            }
        }
    }

    private void reportBlock(final long currentTime) {
        // The fields are copied into finals because the next message's start call overwrites them
        // before the writer thread runs.
        final long startWallTime = this.startWallTime;
        final long startCpuTime = this.startCpuTime;
        final long endWallTime = currentTime;
        // Read here on the main thread because thread CPU time is per thread and would be wrong if
        // read inside the posted task.
        final long endCpuTime = SystemClock.currentThreadTimeMillis();
        //写卡顿信息到缓存池
        ThreadHandlers.getWriterHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    LooperPrinter.this.callback.onBlock(startWallTime, endWallTime, startCpuTime, endCpuTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 停止采样
     */
    private void stopSampling() {
        if (LoopMonitor.getInstance().threadMonitor != null) {
            LoopMonitor.getInstance().threadMonitor.stop();
        }
        if (LoopMonitor.getInstance().cpuSampler != null) {
            LoopMonitor.getInstance().cpuSampler.stop();
        }
    }

    /**
     * 通过反射读取主线程Looper原有的Printer
     *
     * @return 原有的Printer，没有时为null
     */
    public Printer getOriginalPrinter() {
        Printer originPrinter = null;
        try {
            Field field = Looper.class.getDeclaredField("mLogging");
            field.setAccessible(true);
            originPrinter = (Printer) field.get(Looper.getMainLooper());
            if (originPrinter != null) {
                return originPrinter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originPrinter;
    }

    @Override
    public void println(String s) {
        if (originalPrinter != null) {
            originalPrinter.println(s);
        }


        if (!started) {
            startWallTime = System.currentTimeMillis();
            startCpuTime = SystemClock.currentThreadTimeMillis();
            started = true;
            startSampling();
        } else {
            final long endTime = System.currentTimeMillis();
            started = false;
            if (isBlocked(endTime)) {
                reportBlock(endTime);
            }
            stopSampling();
        }
    }

    public static interface BlockCallback {
        public void onBlock(long startWallTime, long endWallTime, long startCpuTime, long endCpuTime);
    }
}
