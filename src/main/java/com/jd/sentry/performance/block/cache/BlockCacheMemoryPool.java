/*
 * Buffers block reports in memory and hands them in batches to the block-detect strategy taken
 * from the global config. enqueue() adds a report under the pool's monitor and flushes at once, on
 * the calling thread, when the counter reaches maxCount. Otherwise a low-priority worker thread,
 * started by the first resume(), wakes every delayTime milliseconds and flushes whatever is
 * queued. pause() only sets a flag, so the worker stops at the top of its next loop and waits
 * until resume() notifies it. The pool's own monitor guards the queue and counter, and it is also
 * the object the worker waits on.
 */
package com.jd.sentry.performance.block.cache;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.block.report.BlockReport;
import com.jd.sentry.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BlockCacheMemoryPool {

    /**
     * 工作线程等待，用于暂停工作方法
     */
    private volatile boolean paused;
    /**
     * 线程是否启动过
     */
    private boolean started;

    /**
     * Supplies maxCount, the queue size that triggers an immediate flush, and delayTime, the
     * worker's wait between flushes in milliseconds.
     */
    private PoolParams poolParams;
    private ArrayDeque<BlockReport> queue;
    /**
     * Counts reports offered since the last flush; enqueue reads it after leaving its synchronized
     * block to decide on an early flush.
     */
    final Counter counter;

    private Thread thread;


    /**
     * 提交任务处理类
     */
    private final Runnable submitTask = new Runnable() {
        @Override
        public void run() {
            Log.d("block", "BlockCacheMemory submitRunnable run....");
            while (true) {
                // A pause takes effect only here, at the top of an iteration; this wait has no
                // timeout, so the worker stays parked until resume() calls notify().
                if (paused) {
                    synchronized (BlockCacheMemoryPool.this) {
                        try {
                            BlockCacheMemoryPool.this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The timed wait on the pool's monitor doubles as the flush interval, and a
                // notify() from resume() can end it early.
                if (poolParams.delayTime > 0) {
                    long subMillis = poolParams.delayTime;    //1000毫秒=1秒
                    synchronized (BlockCacheMemoryPool.this) {
                        try {
                            BlockCacheMemoryPool.this.wait(subMillis);
                        } catch (InterruptedException ex) {
                            // interrupted early: submit right away
                        }
                    }

                } else {
                    // A non-positive delayTime ends the loop and the thread for good; started
                    // stays true, so resume() won't restart it and queued reports are then flushed
                    // only through enqueue's maxCount path.
                    Log.d("block", "BlockCacheMemory mPoolParams.delayTimeDataSubmitToDisk must > 0L");
                    break;
                }
                try {
                    // Exceptions from a flush are printed and swallowed so one failed batch
                    // doesn't end the worker thread.
                    submitData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };


    public BlockCacheMemoryPool() {
        this(new PoolParams(5, 30000));
    }

    public BlockCacheMemoryPool(PoolParams poolParams) {
        this.poolParams = poolParams;
        this.queue = new ArrayDeque<>();
        this.counter = new Counter();
        // The thread is not started here; the first resume() starts it, and since a Thread can be
        // started only once, the started flag guards that call.
        this.thread = new Thread(submitTask, "BlockCacheMemoryPool");
        this.thread.setDaemon(false);
        this.thread.setPriority(Thread.MIN_PRIORITY);
    }


    private void submitData() {
        Log.d("block", "BlockCacheMemory submitDataDisk....");
        ArrayList<HashMap<String, String>> mapsData;
        // The queue is drained and the counter reset under the monitor, so enqueue can't add to a
        // batch mid-drain; each report is turned into maps and cleared as it is removed, and the
        // hand-off below runs outside the lock.
        synchronized (this) {
            if (queue != null && queue.size() != 0) {

                mapsData = new ArrayList<HashMap<String, String>>();
                int size = queue.size();
                for (int i = 0; i < size; i++) {
                    BlockReport blockReport = queue.remove();
                    if (null != blockReport) {
                        mapsData.addAll(blockReport.toMaps());
                        blockReport.clear();
                    }
                }

                counter.reset();
            } else {
                return;
            }
        }

        // If no block-detect strategy is configured, the drained batch is simply dropped.
        if (null != Sentry.getSentryConfig().getBlockDetectStratety()) {
            if (Sentry.isDebug() && Sentry.getSentryConfig().isEnableBlockDetect()) {
                // In debug mode with block detection and logging on, each map is logged as
                // space-separated key and value pairs.
                if (Log.LOGSWITCH) {
                    if (mapsData != null) {
                        for (HashMap<String, String> stringObjectHashMap : mapsData) {
                            Iterator<String> iter = stringObjectHashMap.keySet().iterator();
                            StringBuffer testStr = new StringBuffer();
                            while (iter.hasNext()) {
                                Object key = iter.next();
                                Object value = stringObjectHashMap.get(key);
                                testStr.append(key.toString() + " " + value.toString() + " ");
                            }
                            Log.d("BlockCacheMemoryPool", "testStr is " + testStr);
                        }
                    }
                }
            }
            Sentry.getSentryConfig().getBlockDetectStratety().setStackReports(mapsData);
        }
    }


    public void resume() {
        synchronized (this) {
            // If the worker is parked by a pause, notify() wakes it; otherwise the first call
            // starts the thread, and in both cases paused is cleared under the monitor.
            if (this.paused) {
                this.notify();
            } else if (!started) {
                thread.start();
                started = true;
            }
            this.paused = false;
        }
    }


    public void enqueue(BlockReport blockReport) {
        synchronized (this) {
            queue.offer(blockReport);
            counter.increment();
        }
        // A full batch is flushed on the caller's thread instead of waiting for the worker; with
        // maxCount 5, the fifth enqueue since the last flush triggers it.
        if (counter.count >= this.poolParams.maxCount) {
            try {
                submitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void pause() {
        // Before the first resume() there is no worker to pause, so the flag stays false.
        if (started) {
            this.paused = true;
        }
    }


    /**
     * Plain int counter with no synchronization of its own; increment and reset are called while
     * the pool's monitor is held.
     */
    static class Counter {
        int count;

        public void increment() {
            count++;
        }

        public void reset() {
            this.count = 0;
        }
    }


}
