/*
 * Turns uncaught Java exceptions into compressed crash records on a background executor and holds
 * them in a bounded queue, which a recurring task drains for upload. report() is the entry point.
 * On first use it creates the singleton, whose constructor schedules FlushTask, and then submits a
 * CrashTask. CrashTask uses the shared timestamp and full flag to throttle reports, builds a
 * CrashInfo, adds extra data from the app callback and enqueues the record. FlushTask parses every
 * queued string, clears the queue and the full flag, and passes the parsed list to the uploader.
 */
package com.weltetia.sdk.jdcrashreport.crash.queue;

import android.util.Log;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.CrashHandleCallback;
import com.weltetia.sdk.jdcrashreport.common.CrashInfo;
import com.weltetia.sdk.jdcrashreport.common.CrashUploader;
import com.weltetia.sdk.jdcrashreport.common.StringCompressor;
import com.weltetia.sdk.jdcrashreport.common.TaskExecutor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers crash reports and periodically hands them on for upload.
 */
public class CrashQueue {
    private static volatile CrashQueue instance;
    /**
     * True when the last offer was refused because the queue was at capacity. FlushTask clears it
     * after draining, and a later successful offer also resets it.
     */
    private static volatile boolean queueFull;
    /**
     * Start of the current one-minute window. Starting at 0, the first report always opens a new
     * window.
     */
    private static volatile long lastReportTime = 0;
    /**
     * offer() on this queue does not block; it returns false once the configured capacity is
     * reached.
     */
    private final BlockingQueue<String> pendingReports = new LinkedBlockingQueue<>(AppInfo2.getConfig().queueCapacity);

    private CrashQueue() {
        // The constructor runs once through getInstance(), so only one FlushTask is scheduled.
        TaskExecutor.scheduleAtFixedRate(new FlushTask(), 60000, 60000);
    }

    /**
     * With a capacity of 10 and 10 records queued, offer() fails, the record is lost and queueFull
     * becomes true.
     */
    private synchronized void enqueue(CrashInfo info) {
        // Is there enough room to enqueue this report? If not, drop it.
        queueFull = !pendingReports.offer(StringCompressor.compress(info.toString()));
    }

    private synchronized void submitTask(CrashTask task) {
        TaskExecutor.execute(task);
    }

    public static synchronized void report(Throwable e) {
        // The caller's thread is captured before the hand-off, so the crash names the thread that
        // threw rather than an executor thread.
        Thread thread = Thread.currentThread();
        getInstance().submitTask(new CrashTask(e, thread));
    }

    private static synchronized CrashQueue getInstance() {
        if (instance == null) {
            synchronized (CrashQueue.class) {
                if (instance == null) {
                    instance = new CrashQueue();
                }
            }
        }
        return instance;
    }

    private synchronized boolean isQueueFull() {
        return queueFull;
    }

    private static final class CrashTask implements Runnable {

        Throwable throwable;

        Thread thread;

        CrashTask(Throwable throwable, Thread thread) {
            this.throwable = throwable;
            this.thread = thread;
        }

        private void logException() {
            if (AppInfo2.isDebug()) {
                Log.e("JDCrashReport", "Caught the following uncaught exception:");
                Log.e("JDCrashReport", "--------------> print start <--------------");
                StringWriter sw = new StringWriter();
                this.throwable.printStackTrace(new PrintWriter(sw));
                Log.e("JDCrashReport", " \n " + sw.toString());
                Log.e("JDCrashReport", "--------------> print end <--------------");
            }
        }

        @Override
        public void run() {
            // Within a minute of the last report, skip new ones while the queue is full.
            if (System.currentTimeMillis() - lastReportTime < 60000) {
                if (getInstance().isQueueFull()) {
                    return;
                }
            } else {
                lastReportTime = System.currentTimeMillis();
            }

            logException();

            // When no info is generated, nothing is enqueued.
            CrashInfo info = CrashInfo.generateCrashInfo(this.thread, this.throwable);
            if (info != null) {
                info.msgType = "3";
                info.busiType = "java";

                CrashHandleCallback callback;
                // Any throwable from the app callback is swallowed, so the report is still
                // enqueued without the extras.
                try {
                    callback = AppInfo2.getCrashHandleCallback();
                    if (callback != null) {
                        LinkedHashMap<String, String> map =
                                callback.appendExtraData(info.crashType, info.crashStack);
                        if (map != null) {
                            info.extraInfo = map;
                            info.feedback.putAll(map);
                        }
                    }
                } catch (Throwable e) {
                    // Ignored.
                }

                // The record is stored as its compressed toString() form, which FlushTask later
                // parses back as JSON.
                getInstance().enqueue(info);
            }
        }
    }

    private final class FlushTask implements Runnable {

        @Override
        public void run() {
            // The copy and the clear also hold the CrashQueue instance that enqueue() synchronizes
            // on, so no report is added between them.
            synchronized (pendingReports) {
                if (!pendingReports.isEmpty()) {
                    List<CrashInfo> list = new LinkedList<>();
                    synchronized (CrashQueue.this) {
                    for (String s : pendingReports) {
                        try {
                            // A record that fails to parse is printed and skipped, but the clear
                            // below still removes it.
                            list.add(CrashInfo.parse(new JSONObject(StringCompressor.decompress(s))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    pendingReports.clear();
                    queueFull = false;
                    }
                    // upload
                    CrashUploader.upload(list);
                }
            }
        }
    }

}
