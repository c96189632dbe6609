/*
 * Sets up crash reporting in init: stores the config, tracks activities, installs the
 * uncaught-exception handler, starts the ANR watchdog and pulls the strategy. When a thread dies,
 * CrashHandler builds a record, lets the host add fields, saves it to preferences and to a file,
 * posts it while waiting up to five seconds, may open RecoverActivity with the tracked intents,
 * and always kills the process. AppInfo2 holds the state every step reads.
 */
package com.weltetia.sdk.jdcrashreport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.weltetia.sdk.jdcrashreport.common.CrashInfo;
import com.weltetia.sdk.jdcrashreport.common.CrashUploader;
import com.weltetia.sdk.jdcrashreport.common.FileUtils;
import com.weltetia.sdk.jdcrashreport.common.LocalStore;
import com.weltetia.sdk.jdcrashreport.common.StrategyPuller;
import com.weltetia.sdk.jdcrashreport.crash.anr.AnrWatchDog;
import com.weltetia.sdk.jdcrashreport.recover.ActivityTracker;
import com.weltetia.sdk.jdcrashreport.recover.RecoverActivity;
import com.weltetia.sdk.jdcrashreport.utils.TimeUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The crash SDK's entry: records and posts uncaught crashes and ANRs, pulls the report strategy,
 * and after a crash shows the recover screen.
 */
public class JDCrashReport {
    /**
     * Preferences key of the last crash's JSON, read and cleared by CrashService.
     */
    static final String LAST_CRASH = "last_crash";

    public static void init(Context context, AppInfo2.Config config) {
        // Must run first, because every step below reads the context and config stored here.
        AppInfo2.init(context, config);
        // Activity tracking needs an Application context; with any other context no activities are
        // recorded and recovery gets an empty list.
        if (AppInfo2.getContext() instanceof Application) {
            ((Application) AppInfo2.getContext()).registerActivityLifecycleCallbacks(new Tracker());
        }
        // Replaces whatever handler was set before; the old one is not called.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        new AnrWatchDog(AppInfo2.getContext()).start();
        StrategyPuller.pull();
    }

    /**
     * Posts the crash (waiting a little for the answer, as the process ends next), keeps it as a
     * file until it is sent, and opens the recover screen with the activities that were open.
     */
    static class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                // Null only for a null throwable, which would throw on the next line and end in
                // the finally kill.
                CrashInfo info = CrashInfo.generateCrashInfo(thread, throwable);
                info.msgType = "3";
                info.busiType = "java";
                CrashHandleCallback callback = AppInfo2.getCrashHandleCallback();
                if (callback != null) {
                    // A returned map both replaces extraInfo and is merged into feedback; null
                    // leaves both as they are.
                    LinkedHashMap<String, String> map = callback.appendExtraData(info.crashType, info.crashStack);
                    if (map != null) {
                        info.extraInfo = map;
                        info.feedback.putAll(map);
                    }
                }
                // Kept in preferences so CrashService can resend it with the user's message.
                LocalStore.put(LAST_CRASH, info.toString());
                final File file = new File(CrashUploader.getCrashDir(), String.format(Locale.getDefault(),
                        "crash_info_%s_%d.txt", info.busiType, TimeUtils.formatTime(info.crashTime)));
                // Written before uploading so the record survives when the upload fails or the
                // process dies first.
                CrashUploader.save(file, info);
                if (AppInfo2.isReportEnabled()) {
                    // Counted down by either onEnd or onError, which releases the await below.
                    final CountDownLatch sent = new CountDownLatch(1);
                    final JDCrashReportListener host = AppInfo2.getReportListener();
                    CrashUploader.upload(info, new JDCrashReportListener() {
                        @Override
                        public void onStart(CrashInfo crashInfo) {
                            if (host != null) {
                                host.onStart(crashInfo);
                            }
                        }

                        @Override
                        public void onEnd(int result, String errmsg, CrashInfo crashInfo) {
                            // Only a finished upload deletes the saved file; onError leaves it on
                            // disk.
                            FileUtils.deleteFile(file);
                            if (host != null) {
                                host.onEnd(result, errmsg, crashInfo);
                            }
                            sent.countDown();
                        }

                        @Override
                        public void onError(int result, String errmsg, CrashInfo crashInfo) {
                            if (host != null) {
                                host.onError(result, errmsg, crashInfo);
                            }
                            sent.countDown();
                        }
                    });
                    // Caps the wait at five seconds; if no callback arrives by then, the handler
                    // moves on anyway.
                    sent.await(5, TimeUnit.SECONDS);
                }
                if (AppInfo2.getConfig().recoverEnabled) {
                    Intent intent = new Intent(AppInfo2.getContext(), RecoverActivity.class);
                    intent.putParcelableArrayListExtra("RECOVER_INTENTS", ActivityTracker.getInstance().getActivityIntents());
                    // NEW_TASK is needed to start an activity from a non-activity context, and
                    // CLEAR_TASK drops the crashed task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppInfo2.getContext().startActivity(intent);
                }
            } catch (Throwable ignored) {
            } finally {
                // Runs even when a step above threw, so the process always ends after the handler.
                Process.killProcess(Process.myPid());
            }
        }
    }

    /**
     * Keeps the list of open activities that the recover screen can bring back.
     */
    static class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Ignored activities are never added, so the recover screen does not relaunch them.
            if (!ActivityTracker.getInstance().shouldIgnore(activity)) {
                ActivityTracker.getInstance().addActivity(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Dropping destroyed activities keeps only live ones on offer for recovery.
            ActivityTracker.getInstance().removeActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
