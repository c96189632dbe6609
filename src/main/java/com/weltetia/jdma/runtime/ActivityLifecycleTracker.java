/*
 * Listens to activity lifecycle callbacks to pass pauses and resumes to an ActivityReporter, keep
 * GlobalConfig.isForeground current and report start events. In the main process each resume and
 * stop calls reportSessionState. The first call sends "Create"; later calls send "Wakeup" or
 * "Active" once the calendar day has changed, through the EventListener set by setListener. On
 * resume the stored site id is reloaded, on API 29 and above by posting the reload to the
 * activity's decor view.
 */
package com.weltetia.jdma.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.common.utils.SharedPrefsHelper;
import com.weltetia.jdma.common.utils.NetworkUtil;
import com.weltetia.jdma.report.ReportConfig;
import com.weltetia.jdma.tracker.ActivityReporter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * app生命周期监听
 */

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private ActivityReporter reporter;
    private long lastActiveTime = 0L;
    /**
     * True when the main process last saw the app go to the background; it picks "Wakeup" over
     * "Active".
     */
    private boolean inBackground = false;
    private EventListener listener;

    private Runnable foregroundTask;

    public ActivityLifecycleTracker(final Context context, ActivityReporter reporter) {
        this.reporter = reporter;
        if (Build.VERSION.SDK_INT >= 29) {
            foregroundTask = new Runnable() {
                @Override
                public void run() {
                    SharedPrefsHelper.getInstance(context).refresh();
                }
            };
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        reporter.onPause();
    }


    @Override
    public void onActivityResumed(final Activity activity) {
        if (foregroundTask != null) {
            // post queues the reload on the decor view, so it runs after this callback returns
            // rather than inside it.
            try { // 等窗口就绪后再刷新
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null && GlobalConfig.collectEnabled) {
                        decorView.post(foregroundTask);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                ReportConfig.getInstance().reportError("clipBoardException", e.getMessage());
            }
        } else if (GlobalConfig.collectEnabled) {
            SharedPrefsHelper.getInstance(activity.getApplicationContext()).refresh();
        }

        GlobalConfig.isForeground = true;
        if (NetworkUtil.isMainProcess(activity)) {
            // Reported before inBackground is cleared, so a day-changing resume after going to the
            // background sends "Wakeup".
            reportSessionState();
            inBackground = false;
        }
        reporter.onResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Taken from the process list rather than from the stop alone, since another activity of
        // the app may already be in front.
        GlobalConfig.isForeground = NetworkUtil.isAppInForeground(activity);
        if (NetworkUtil.isMainProcess(activity)) {
            reportSessionState();
            inBackground = !GlobalConfig.isForeground;
        }
    }

    private void reportSessionState() {
        // The date is compared with the last report, not the last call. With the last report at
        // 23:50 and a resume at 00:10 the next day, DAY_OF_MONTH differs and one event is sent;
        // further calls that day send none.
        if (lastActiveTime == 0L) {
            reportStartType("Create");
            lastActiveTime = System.currentTimeMillis();
        } else {
            // 跨天时上报一次启动
            Calendar lastCalendar = Calendar.getInstance(TimeZone.getDefault());
            lastCalendar.setTimeInMillis(lastActiveTime);
            Calendar nowCalendar = Calendar.getInstance(TimeZone.getDefault());
            // Year and month are checked too, so the same day number in another month or year
            // still counts as a new day.
            if (lastCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
                String type = inBackground ? "Wakeup" : "Active";
                reportStartType(type);
                lastActiveTime = System.currentTimeMillis();
            } else if (lastCalendar.get(Calendar.MONTH) != nowCalendar.get(Calendar.MONTH)) {
                String type = inBackground ? "Wakeup" : "Active";
                reportStartType(type);
                lastActiveTime = System.currentTimeMillis();
            } else if (lastCalendar.get(Calendar.DAY_OF_MONTH) != nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                String type = inBackground ? "Wakeup" : "Active";
                reportStartType(type);
                lastActiveTime = System.currentTimeMillis();
            }
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    private void reportStartType(String startType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lts", "st");
        params.put("typ", "sr");
        params.put("ctm", System.currentTimeMillis() + "");
        params.put("start_type", startType);
        // Read once into a local so a listener cleared in between is not called as null; with no
        // listener the event is dropped.
        EventListener eventListener = listener;
        if (eventListener != null) {
            eventListener.report(params, "st");
        }
    }

    public interface EventListener {
        void report(HashMap<String, String> params, String type);
    }
}
