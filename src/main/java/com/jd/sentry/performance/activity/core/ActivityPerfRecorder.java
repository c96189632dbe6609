/*
 * Collects per-page common metrics for activities: startup time, time on screen, network traffic
 * and memory growth. It keeps one PageSession per component class name in a concurrent map.
 * Lifecycle callbacks stamp timestamps, traffic and memory into the session, and a stop hands the
 * page name to a background task that reports and then drops the session. While a page is resumed
 * with FPS enabled on API 16 or later, it also attaches the page to ActivityTraceManager. It
 * drives ForegroundTracker and records the current page for getCurrentSession.
 */
package com.jd.sentry.performance.activity.core;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jd.sentry.Sentry;
import com.jd.sentry.lifecycle.ActivityLifecycleBase;
import com.jd.sentry.performance.activity.core.monitor.ForegroundTracker;
import com.jd.sentry.performance.activity.core.monitor.MemoryMonitor;
import com.jd.sentry.performance.activity.core.trace.ActivityTraceManager;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.sentry.performance.activity.report.PageDataReporter;
import com.jd.sentry.performance.traffic.FlowMonitor;
import com.jd.sentry.util.ExecutorHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity 异常数据收集
 * <p>
 * 1. Activity 启动时间
 * 2. Activity 停留时间
 * </p>
 */

public class ActivityPerfRecorder extends ActivityLifecycleBase {
    /**
     * Class name of the last page reported by onChange; empty until the first change.
     */
    private String currentActivity;

    /**
     * 已聚合页面列表
     */
    private ConcurrentHashMap<String, PageSession> sessions
            = new ConcurrentHashMap<String, PageSession>();

    /**
     * Returns the live map, so callers' removals affect the recorder directly.
     */
    public Map<String, PageSession> getSessions() {
        return sessions;
    }

    private static ActivityPerfRecorder instance;

    /**
     * Lazily creates the single recorder; the lock is taken only while the instance is still null.
     */
    public static ActivityPerfRecorder getInstance() {
        if (instance == null) {
            synchronized (ActivityPerfRecorder.class) {
                if (instance == null) {
                    instance = new ActivityPerfRecorder();
                }
            }
        }
        return instance;
    }

    public boolean hasSession(String pageName) {
        return sessions.containsKey(pageName);
    }

    /**
     * Returns the stored session for the page, or creates one, sets its pageName and stores it.
     */
    public PageSession getOrCreateSession(String pageName) {
        PageSession existing = sessions.get(pageName);
        if (existing != null) {
            return existing;
        } else {
            PageSession session = PageSession.Factory.create();
            session.pageName = pageName;
            sessions.put(pageName, session);
            return session;
        }
    }

    /**
     * Returns null before any onChange; otherwise returns the current page's session, creating it
     * if a report already removed it.
     */
    public PageSession getCurrentSession() {
        if (TextUtils.isEmpty(currentActivity)) {
            return null;
        }
        return getOrCreateSession(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // create a session
        PageSession session = getOrCreateSession(activity.getComponentName().getClassName());

        // The session is created even when instrumentation is off; only the timestamps depend on
        // the flag.
        if (Sentry.getSentryConfig().isEnableActivityInstrument()) {
            session.getMetrics().onCreateTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        PageSession session = getOrCreateSession(activity.getComponentName().getClassName());

        if (Sentry.getSentryConfig().isEnableActivityInstrument()) {
            session.getMetrics().startFlow = FlowMonitor.getTotalBytes();
            session.getMetrics().startTimestamp = SystemClock.elapsedRealtime();
            // The first reading in a session becomes the memory baseline; later starts of the same
            // session update the largest growth.
            session.recordMemory(MemoryMonitor.getUsedMemory());
        }

        // The first started activity starts the tracker, and every later start resumes it after a
        // possible pause from onAppBackground.
        if (!ForegroundTracker.getInstance().isRunning()) {
            ForegroundTracker.getInstance().start();
        } else {

            ForegroundTracker.getInstance().resume();
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        PageSession session = getOrCreateSession(activity.getComponentName().getClassName());

        if (Sentry.getSentryConfig().isEnableActivityInstrument()) {
            StartUpTrace.recordActivityStartUpEndTime(activity.getComponentName().getClassName());
            // Only the first resume of a session sets onResumeTime, so resuming after a pause
            // without a stop keeps the original value.
            if (session != null && session.getMetrics().onResumeTime == 0) {
                session.getMetrics().onResumeTime = SystemClock.elapsedRealtime();
            }
        }
        // 启动预采集
        startTrace(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        // Runs even when FPS collection is off; stopTrace checks only the API level.
        stopTrace(activity);
    }

    @Override
    public void onActivityStoped(Activity activity) {
        // page exit
        PageSession session = getOrCreateSession(activity.getComponentName().getClassName());

        if (Sentry.getSentryConfig().isEnableActivityInstrument()) {
            session.getMetrics().endFlow = FlowMonitor.getTotalBytes();
            session.getMetrics().endTimestamp = SystemClock.elapsedRealtime();

            // The report runs on the executor, so it reads endFlow and endTimestamp after they are
            // set here.
            scheduleReport(activity.getComponentName().getClassName());
        }
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
        // 预采集
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Sentry.getSentryConfig().isEnableActivityInstrument()
                && Sentry.getSentryConfig().getActivtyPerfContext().isFpsEnabled()){
            ActivityTraceManager.getInstance().onPageChanged(activity.getComponentName().getClassName());
        }

       // Updated after the trace manager is notified, whether or not FPS collection is enabled.
       currentActivity = activity.getComponentName().getClassName();
    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {
        // The tracker is paused only on the app-level background event, not on each activity stop.
        ForegroundTracker.getInstance().pause();
    }

    /**
     * Detaches and stops on API 16 or later regardless of the configuration flags, so a pause
     * always tears down any running trace.
     */
    void stopTrace(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

            ActivityTraceManager.getInstance().detachActivity(activity);
            ActivityTraceManager.getInstance().stop();
        }
    }

    /**
     * Attaches only on API 16 or later, and only when both activity instrumentation and FPS
     * collection are enabled in the configuration.
     */
    void startTrace(Activity activity) {
        boolean enableActivityCollect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Sentry.getSentryConfig().isEnableActivityInstrument()
                && Sentry.getSentryConfig().getActivtyPerfContext().isFpsEnabled();

        if (enableActivityCollect){
            ActivityTraceManager.getInstance().attachActivity(activity);
            ActivityTraceManager.getInstance().start();
        }
    }


    private void scheduleReport(String pageName) {
        if (!TextUtils.isEmpty(pageName)){
            // 这里数据上报
            Runnable reportTask = new ReportTask(pageName);

            // Reporting happens off the lifecycle thread; an empty page name schedules nothing.
            ExecutorHolder.getExecutor().execute(reportTask);
        }
    }

    class ReportTask implements Runnable {
        private String pageName;

        public ReportTask(String page) {
            pageName = page;
        }

        @Override
        public void run() {

            if (!TextUtils.isEmpty(pageName)) {
                // 获取并清空page数据
                PageSession session = getOrCreateSession(pageName);
                // If the session was already removed, getOrCreateSession makes an empty one whose
                // zero metrics are invalid, and it is simply removed again.
                PageSession.PageMetrics m = session.metrics;
                // A page with no traffic reading or a stay under one second is dropped without
                // reporting.
                if (m != null && !m.isInvalid()) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("flow", String.valueOf(m.getTrafficFlowCost()));
                    data.put("stay", String.valueOf(m.getStayTime()));
                    data.put("launch", String.valueOf(m.getStartUpTimeCost()));
                    data.put("maxMemoryIncr", String.valueOf(session.getMaxMemoryIncreaseMb()));

                    // Type 1 is sent as the common metrics; launch is -1 when no creation
                    // timestamp was recorded, for example a restart after the session was removed.
                    PageDataReporter.reportPageData(1, session, data);
                    getSessions().remove(pageName);
                }else {
                    // Removed in both branches, so the next start of this page begins a fresh
                    // session and session id.
                    getSessions().remove(pageName);
                }

            }
        }
    }
}
