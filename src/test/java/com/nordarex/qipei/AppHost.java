/*
 * Prepares the app process for a test. First it pushes the click guard's stored time back. Then it
 * registers lifecycle callbacks that replace the ActivityManager shadow's task list with a single
 * task, whose top and base activity is whichever activity was last created or resumed. install
 * must run before any activity is built, or an activity reading getRunningTasks during creation
 * sees no task.
 */
package com.nordarex.qipei;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device tells the app about its task: the running task's top activity follows each activity that is
 * created or resumed (BaseActivity and SplashActivity read it through getRunningTasks).
 */
public final class AppHost {

    private AppHost() {
    }

    public static void install() {
        // Runs before the callbacks are registered, so even the first activity's first tap is
        // accepted.
        forgetLastTap();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                top(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming puts an activity back on top after another one has been shown over it.
                top(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The kit's click guard keeps the last tap's time for the whole process: a tap in an earlier test must not make
     * this test's first tap look like a double tap, as a new app start would not.
     */
    private static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = com.obsarix.bdcodehelper.util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so the instance argument is null. Two seconds back is more than
            // the second between taps that the app requires.
            last.setLong(null, System.currentTimeMillis() - 2000);
        } catch (ReflectiveOperationException e) {
            // A missing field fails setup at once rather than letting later taps be dropped.
            throw new IllegalStateException(e);
        }
    }

    private static void top(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Top and base are the same component, built from the activity itself and its own class.
        task.topActivity = new ComponentName(activity, activity.getClass());
        task.baseActivity = task.topActivity;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // setTasks replaces the whole list, so getRunningTasks only ever returns the latest
        // activity.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
