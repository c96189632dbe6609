/*
 * Detects main-thread stalls with a heartbeat. A Runnable on the main looper reposts itself 4800
 * ms ahead, and each time it reschedules a single detection task to run on a background
 * HandlerThread 5000 ms ahead. If the main thread stays blocked, the heartbeat cannot remove the
 * pending task, so the task runs on the background thread. It collects ANR details, from the
 * traces file if that file was readable when the task was built or otherwise from
 * ActivityManager's error-state list, packs them into a CrashInfo and uploads it. An AtomicInteger
 * (0 idle, 1 handling) is shared between the two threads, and the heartbeat cancels a running task
 * once the main thread answers again.
 */
package com.weltetia.sdk.jdcrashreport.crash.anr;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.weltetia.sdk.jdcrashreport.CrashHandleCallback;
import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.JDCrashReportListener;
import com.weltetia.sdk.jdcrashreport.common.CrashInfo;
import com.weltetia.sdk.jdcrashreport.common.CrashUploader;
import com.weltetia.sdk.jdcrashreport.common.CrashUtils;
import com.weltetia.sdk.jdcrashreport.common.FileUtils;
import com.weltetia.sdk.jdcrashreport.common.LocalStore;
import com.weltetia.sdk.jdcrashreport.common.Logger;
import com.weltetia.sdk.jdcrashreport.utils.TimeUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AnrWatchDog {

    private Context context;
    /**
     * One heartbeat instance is reused for every cycle; it reposts itself rather than allocating a
     * new Runnable each round.
     */
    private final Checker checker;
    /**
     * Background thread whose looper runs the detection task, so slow file reads and sleeps never
     * touch the main thread.
     */
    private HandlerThread handlerThread;
    private Handler mainHandler;
    private Handler watchHandler;
    /**
     * A single task instance is scheduled and removed repeatedly, so removeCallbacks(anrTask)
     * always matches the pending post.
     */
    private AnrTask anrTask;
    /**
     * 0 means idle and any positive value means a dump is being handled; it is written by both the
     * main-thread heartbeat (through cancel) and the background task.
     */
    private AtomicInteger state = new AtomicInteger();

    public AnrWatchDog(Context context) {
        this.context = context;
        state.set(0);

        handlerThread = new HandlerThread("YY_THREAD_AnrWatchDog");
        checker = new Checker();
        anrTask = new AnrTask();
    }

    /**
     * @return true表示正在处理中
     */
    boolean isHandling() {
        return state.get() > 0;
    }

    /**
     * 开启检查
     */
    public void start() {
        // The thread has to be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive. Calling start() a second time throws
        // IllegalThreadStateException.
        handlerThread.start();

        mainHandler = new Handler(Looper.getMainLooper());
        watchHandler = new Handler(handlerThread.getLooper());
        // The first heartbeat runs on the main looper, and from then on it keeps rescheduling
        // itself, so no further calls are needed.
        mainHandler.post(checker);
    }


    /**
     * 每次都会判断是否有上次遗留的 anr 处理任务，有的话就取消，然后开启新的处理任务。
     */
    class Checker implements Runnable {

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void run() {
            try {
                // Worked timing: at uptime 10000, time becomes 15000, the heartbeat is reposted
                // for 14800 and the task for 15000. A responsive main thread runs the heartbeat at
                // 14800 and removes the task before it fires; a main thread blocked past 15000
                // lets the task run.
                synchronized (this) {
                    watchHandler.removeCallbacks(anrTask);
                    // The task may already be running on the watch thread, because removeCallbacks
                    // only drops posts that have not started. Cancelling makes its wait loops and
                    // later steps stop, since the main thread has recovered.
                    if (isHandling()) {
                        anrTask.cancel();
                    }

                    //ANR的标准，函数运行时间超过5000ms
                    long time = SystemClock.uptimeMillis() + 5000;

                    //在5000 - 200ms之后执行自己（重新开启下一次检测），如果没有取消，则表示运行时间超过5000ms，认为是ANR
                    mainHandler.postAtTime(this, time - 200);
                    //函数运行时间超过5000ms则认为是ANR，执行处理函数
                    watchHandler.postAtTime(anrTask, time);

                }
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * ANR 处理任务.
     */
    class AnrTask implements Runnable {
        /**
         * Set from the main thread by cancel() and polled by the wait loops on the watch thread;
         * it is cleared only by reset() after run() finishes.
         */
        private boolean cancelled = false;
        //traces 文件不可读时保持默认值 0
        private long lastModified = 0;
        /**
         * Kept between runs: the trace path overwrites it only when parsing succeeds, and the
         * error-state path sets it to the current time when a matching process is found.
         */
        private long crashTime;

        /**
         * The traces timestamp is read when the task is built and moved on to each dump handled.
         * A positive value means the file was readable then, and run() uses it to pick the
         * trace-file path.
         */
        AnrTask() {
            File traceFile = new File("/data/anr/traces.txt");    //得到traces文件
            //ANR发生前traces文档的改动时间
            if (traceFile.canRead()) {        //traces文档可读时，读取最后一次更改时间
                lastModified = traceFile.lastModified();
            }
        }

        /**
         * Called at the end of every run() so the reused instance can be scheduled again with a
         * clear cancel flag.
         */
        private synchronized void reset() {
            cancelled = false;
            state.set(0);
        }

        /**
         * 方式一：读trace文件。
         */
        private void handleWithTraceFile() {
            state.set(1);

            File traceFile = new File("/data/anr/traces.txt");
            long waitMillis = 20000;//最多等待时长
            //循环判断文档的最后改动时间是否大于ANR发生前的，不大于时每过500ms检查一次
            while (!cancelled && traceFile.canRead()) {
                // waitMillis is compared before it is incremented, and each pass then subtracts
                // 500, so it drops by 499 per pass. From 20000 the loop allows 41 passes (20000 -
                // 499*40 = 40 is still positive), which is about 20.5 s of sleeping.
                boolean newAnr = waitMillis++ > 0;
                if (!newAnr) break;

                long modifiedTime = traceFile.lastModified();
                Logger.d("[AnrWatchDog]", "modifiedTime ---> " + modifiedTime);
                // A newer timestamp means the system has written a fresh dump since the last one
                // seen. Storing it here means the next ANR must move the timestamp again.
                if (modifiedTime > lastModified) {
                    lastModified = modifiedTime;
                    break;
                }
                CrashUtils.sleep(500);
                waitMillis -= 500;
            }

            // The main thread recovered during the wait, so nothing is parsed or uploaded.
            if (cancelled) {
                return;
            }

            try {
                Logger.i("[AnrWatchDog]", "read trace file for crash time!");
                // 获取crash时间
                TraceParser.TraceInfo tracesInfo = TraceParser.parse("/data/anr/traces.txt");
                if (tracesInfo != null) {
                    crashTime = tracesInfo.crashTime;
                }
                // Only a parsed result of -1 falls back to the current wall-clock time; if parse
                // returned null, the previous value of crashTime is used.
                if (crashTime == -1) {
                    Logger.i("[AnrWatchDog]", "trace dump fail could not get time!");
                    crashTime = System.currentTimeMillis();
                }

                //解析本进程的 traces 信息
                AnrInfo anrInfo = CrashPacker.toAnrInfo(TraceParser.parseForProcess(CrashUtils.getProcessName(Process.myPid()), "/data/anr/traces.txt"));

                // Parsing is limited to this process's entry in the traces file, found by the name
                // of the current pid.
                CrashInfo crashInfo = CrashPacker.pack(anrInfo, false);
                if (crashInfo == null) {
                    Logger.i("[AnrWatchDog]", "pack anr fail!");
                    return;
                }

                //扩展数据
                try {
                    // Extra data from the app's callback is merged into both extraInfo and
                    // feedback; a failure in the callback is swallowed so the report is still
                    // sent.
                    CrashHandleCallback callback = AppInfo2.getCrashHandleCallback();
                    if (callback != null) {
                        LinkedHashMap<String, String> map = callback.appendExtraData(crashInfo.crashType, crashInfo.crashStack);
                        if (null != map) {
                            crashInfo.extraInfo = map;
                            crashInfo.feedback.putAll(map);
                        }
                    }
                } catch (Throwable ignored) {
                }

                // Without an app listener, a default one is used: a successful upload deletes the
                // saved file and a failed upload writes the report to disk.
                JDCrashReportListener listener = AppInfo2.getReportListener();
                if (listener == null)
                    listener = new JDCrashReportListener() {
                        @Override
                        public void onStart(CrashInfo crashInfo) {
                        }

                        @Override
                        public void onEnd(int result, String errmsg, CrashInfo crashInfo) {
                            long crashTime = TimeUtils.formatTime(crashInfo.crashTime);
                            // For example, busiType "x" and a formatted time of 123 give
                            // crash_info_x_123.txt in the crash directory; onError uses the same
                            // name, so the file it saves is the one onEnd deletes.
                            String filename = String.format(Locale.getDefault(), "crash_info_%s_%d.txt", crashInfo.busiType, crashTime);

                            File logFile = new File(CrashUploader.getCrashDir(), filename);
                            FileUtils.deleteFile(logFile);
                        }

                        @Override
                        public void onError(int result, String errmsg, CrashInfo crashInfo) {
                            long crashTime = TimeUtils.formatTime(crashInfo.crashTime);
                            String filename = String.format(Locale.getDefault(), "crash_info_%s_%d.txt", crashInfo.busiType, crashTime);

                            //这里仅仅保存 anr 信息.
                            File logFile = new File(CrashUploader.getCrashDir(), filename);
                            CrashUploader.save(logFile, crashInfo);
                        }
                    };
                CrashUploader.upload(crashInfo, listener);
                //记录处理
                LocalStore.put("handled_anr_head", anrInfo.processName + "---" + anrInfo.crashTime);

            } catch (Throwable t) {
                Logger.i("[AnrWatchDog]", "handle anr error %s", t);
            } finally {
                // Clears the handling flag on every exit path, including early returns and
                // exceptions.
                state.set(0);
            }
        }

        /**
         * 方式二: 获取手机中的 errStateProcesses，然后根据 errState 的状态.
         */
        private void handleWithProcessErrorStateInfo() {
            // Used when the traces file was not readable at construction. It polls ActivityManager
            // for a process in the not-responding state.
            state.set(1);

            try {

                state.set(1);
                Logger.i("[AnrWatchDog]", "to find!");
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                if (am == null) {
                    Logger.d("[AnrWatchDog]", "activityManager is null");
                    return;
                }
                long waitMillis = 20000;//最多等待时长
                ActivityManager.ProcessErrorStateInfo errorProcess = null;
                // Same budget as the trace path: a net decrease of 499 per pass allows up to 41
                // polls 500 ms apart.
                while (!cancelled && waitMillis++ > 0) {
                    Logger.i("[AnrWatchDog]", "waiting!");
                    List<ActivityManager.ProcessErrorStateInfo> errorStateInfoList = am.getProcessesInErrorState();
                    if (errorStateInfoList != null) {
                        for (ActivityManager.ProcessErrorStateInfo ps : errorStateInfoList) {
                            // condition 等于 2，认为是找到了目标进程.
                            if (ps.condition == 2) {
                                // ProcessErrorStateInfo.NOT_RESPONDING is 2. The first such entry
                                // wins, even if it belongs to another process; the pid check below
                                // filters that case.
                                errorProcess = ps;
                                crashTime = System.currentTimeMillis();
                                Logger.i("[AnrWatchDog]", "found!");
                                break;
                            }
                        }

                        if (errorProcess != null) {
                            break;
                        }
                    }

                    CrashUtils.sleep(500);
                    waitMillis -= 500;
                }

                if (cancelled)
                    return;
                Logger.i("[AnrWatchDog]", "end!");


                if (errorProcess != null) {

                    // Another app's ANR is ignored, and only this process is reported.
                    if (errorProcess.pid != Process.myPid()) {
                        Logger.i("[AnrWatchDog]", "not mind process! %s", errorProcess.processName);
                        return;
                    }

                    Map<String, JSONObject> allStackTraces;
                    try {
                        // Captures the stacks of the threads while the stall may still be in
                        // progress; on failure the report is dropped.
                        allStackTraces = CrashUtils.getThreadStacks("main");
                    } catch (Throwable ex) {
                        Logger.logThrowable("[AnrWatchDog]", ex);
                        //如果这里出异常了，尝试结束.
                        Logger.i("[AnrWatchDog]", "get all thread stack fail!");
                        return;
                    }

                    Thread thread = AppInfo2.getContext().getMainLooper().getThread();

                    Logger.i("[AnrWatchDog]", "found visible anr , start to process!");
                    // The file name uses the wall-clock time at which the error entry was found,
                    // for example crash_info_anr_1700000000000.txt.
                    String filename = String.format(Locale.getDefault(), "crash_info_anr_%d.txt", crashTime);

                    //打包信息
                    File logFile = new File(CrashUploader.getCrashDir(), filename);
                    AnrInfo anrInfo = new AnrInfo();
                    anrInfo.crashTime = crashTime;
                    anrInfo.filePath = logFile.getAbsolutePath();
                    anrInfo.processName = errorProcess.processName;

                    anrInfo.shortMsg = errorProcess.shortMsg;
                    anrInfo.longMsg = errorProcess.longMsg;
                    anrInfo.threadMap = allStackTraces;

                    StringBuilder builder = new StringBuilder();
                    // The main thread's stack is formatted as a trace-style block headed "-----
                    // main(<id>) <state> -----", with one indented line per frame.
                    builder.append("----- main(").append(thread.getId()).append(") ").append(thread.getState()).append(" -----\n");
                    for (StackTraceElement st : thread.getStackTrace()) {
                        builder.append("    ").append(st.toString()).append("\n");
                    }
                    anrInfo.packedStack = CrashPacker.packStack(builder.toString());

                    File traceFile = new File("/data/anr/traces.txt");    //得到traces文件

                    if (TextUtils.isEmpty(builder) && traceFile.canRead()) {
                        AnrInfo anrInfo2 = CrashPacker.toAnrInfo(TraceParser.parseForProcess(anrInfo.processName, "/data/anr/traces.txt"));
                        builder.append(anrInfo2.crashStack);
                        anrInfo.packedStack = anrInfo2.packedStack;
                    }

                    // The system's long ANR message follows the stack after a blank line, so the
                    // report carries both.
                    builder.append("\n\n").append(anrInfo.longMsg);
                    anrInfo.crashStack = builder.toString();


                    CrashInfo crashInfo = CrashPacker.pack(anrInfo, false);
                    if (crashInfo == null) {
                        Logger.i("[AnrWatchDog]", "pack anr fail!");
                        return;
                    }

                    //扩展数据
                    try {
                        CrashHandleCallback callback = AppInfo2.getCrashHandleCallback();
                        if (callback != null) {
                            LinkedHashMap<String, String> map = callback.appendExtraData(crashInfo.crashType, crashInfo.crashStack);
                            if (null != map) {
                                crashInfo.extraInfo = map;
                                crashInfo.feedback.putAll(map);
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    JDCrashReportListener listener = AppInfo2.getReportListener();
                    if (listener == null)
                        listener = new JDCrashReportListener() {
                            @Override
                            public void onStart(CrashInfo crashInfo) {
                            }

                            @Override
                            public void onEnd(int result, String errmsg, CrashInfo crashInfo) {
                                long crashTime = TimeUtils.formatTime(crashInfo.crashTime);
                                String filename = String.format(Locale.getDefault(), "crash_info_%s_%d.txt", crashInfo.busiType, crashTime);

                                File logFile = new File(CrashUploader.getCrashDir(), filename);
                                FileUtils.deleteFile(logFile);
                            }

                            @Override
                            public void onError(int result, String errmsg, CrashInfo crashInfo) {
                                long crashTime = TimeUtils.formatTime(crashInfo.crashTime);
                                String filename = String.format(Locale.getDefault(), "crash_info_%s_%d.txt", crashInfo.busiType, crashTime);

                                //这里仅仅保存 anr 信息.
                                File logFile = new File(CrashUploader.getCrashDir(), filename);
                                CrashUploader.save(logFile, crashInfo);

                            }
                        };
                    // The report is sent through the same upload and default-listener flow as the
                    // trace path.
                    CrashUploader.upload(crashInfo, listener);
                    //记录处理
                    LocalStore.put("handled_anr_head", anrInfo.processName + "---" + anrInfo.crashTime);

                } else {
                    // Either no not-responding process appeared within the wait, or the list was
                    // null on every poll.
                    Logger.i("[AnrWatchDog]", "process state is invisible!");

                }

            } catch (Throwable t) {
                Logger.i("[AnrWatchDog]", "handle anr error %s", t);

            } finally {
                state.set(0);
            }
        }

        /**
         * 中止任务
         */
        public synchronized void cancel() {
            // Setting state to 0 here lets the heartbeat treat the watchdog as idle at once, even
            // though the task may still be leaving its loop on the watch thread.
            cancelled = true;
            state.set(0);
        }

        @Override
        public void run() {
            Logger.d("[AnrWatchDog]", "HandleTask run at %d", SystemClock.uptimeMillis());

            Logger.i("[AnrWatchDog]", "trace started");
            // Locking on the class makes the check-and-set of state atomic against any other task
            // instance, so only one handler proceeds while a dump is in progress.
            synchronized (AnrWatchDog.class) {

                if (state.get() != 0) {
                    Logger.i("[AnrWatchDog]", "trace started return ");
                    return;
                }
                state.set(1);

            }

            // lastModified is positive only if the traces file was readable when the task was
            // built. Otherwise it stays 0, and every run uses the ActivityManager path.
            if (lastModified > 0) {
                Logger.d("[AnrWatchDog]", "handleWithTraceFile");
                handleWithTraceFile();
            } else {
                Logger.d("[AnrWatchDog]", "handleWithProcessErrorStateInfo");
                handleWithProcessErrorStateInfo();
            }

            // Runs after either handler returns, including when it returned early or was
            // cancelled.
            reset();
        }

    }
}
