/*
 * Watches activity lifecycles to tell AppRuntime whether the app is in the foreground, and
 * remembers the last trackable activity that resumed. registerCallbacks installs one
 * LifecycleCallbacks on the Application. Its start, resume and stop callbacks do nothing while
 * AppContext reports tracking disabled. Otherwise they filter pages through isPageTrackable, using
 * the white and black page lists from UpgradeConfig. A resumed trackable page also shows the
 * pending upgrade dialog when one is flagged.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.weltetia.sdk.jdupgrade.inner.AppContext;
import com.weltetia.sdk.jdupgrade.inner.ui.UpgradeDialogManager;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityWatcher {
    /**
     * Soft reference, so keeping the last resumed activity here does not by itself keep it in
     * memory; it is set only for trackable pages.
     */
    private static SoftReference<Activity> currentActivity;

    /**
     * Null until a trackable activity resumes, or after the referenced activity has been cleared.
     */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public static void registerCallbacks(Application application, UpgradeConfig upgradeConfig) {
        if (application != null) {
            // A null application is skipped and any Throwable is swallowed, so a failed
            // registration leaves the app untracked instead of crashing.
            try {
                application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(upgradeConfig));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * A null config tracks every page. A non-empty black list decides alone: the page is tracked
     * exactly when its class is not listed, and the white list is ignored. Otherwise a non-empty
     * white list tracks only listed classes. Matching uses the exact runtime class, so a subclass
     * of a listed class does not match.
     */
    private static boolean isPageTrackable(UpgradeConfig config, Activity activity) {
        if (config != null) {
            // 配置白名单
            boolean whitePageFilter = true;
            Class[] whitePages = config.getWhitePages();
            if (whitePages != null && whitePages.length > 0) {
                List<Class> clazzList = Arrays.asList(whitePages);
                whitePageFilter = clazzList.contains(activity.getClass()); // 配置白名单 满足
            }
            // 配置黑名单
            Class[] blackPages = config.getBlackPages();
            if (blackPages != null && blackPages.length > 0) {
                List<Class> clazzList = Arrays.asList(blackPages);
                boolean res = clazzList.contains(activity.getClass());
                return !res;
            } else {
                return whitePageFilter;
            }
        }
        return true;
    }

    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private UpgradeConfig config;

        /**
         * Trackable activities that have started and not yet stopped; above zero means foreground.
         */
        private volatile AtomicInteger startedCount = new AtomicInteger();

        public LifecycleCallbacks(UpgradeConfig upgradeConfig) {
            this.config = upgradeConfig;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!AppContext.isTrackingDisabled()) {
                // Recorded even for pages the filters exclude, so AppRuntime.exit finishes those
                // too.
                AppRuntime.addActivity(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (AppContext.isTrackingDisabled()) {
                return;
            }
            boolean isFilterPage = ActivityWatcher.isPageTrackable(config, activity);
            if (isFilterPage) {
                startedCount.getAndIncrement();
                // After the increment the count is at least one, so this reports foreground;
                // AppRuntime ignores repeats of an unchanged state.
                AppRuntime.dispatchForeground(startedCount.intValue() > 0);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (AppContext.isTrackingDisabled()) {
                return;
            }
            boolean isFilterPage = ActivityWatcher.isPageTrackable(config, activity);
            if (isFilterPage) {
                currentActivity = new SoftReference<>(activity);
                AppRuntime.dispatchForeground(true);
                // The dialog is shown over this activity, so the upgrade prompt only appears on a
                // trackable page.
                if (UpgradeDialogManager.showPending) {
                    UpgradeDialogManager.pendingDialog.show(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (AppContext.isTrackingDisabled()) {
                return;
            }
            boolean isFilterPage = ActivityWatcher.isPageTrackable(config, activity);
            if (isFilterPage) {
                // The guard keeps the count from going below zero when a stop has no counted
                // start. Example: A and B started gives 2; B stops gives 1, still foreground; A
                // stops gives 0, and background is dispatched.
                if (startedCount.intValue() > 0) {
                    startedCount.getAndDecrement();
                }
                AppRuntime.dispatchForeground(startedCount.intValue() > 0);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }



}
