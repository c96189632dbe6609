/*
 * Turns the Application's per-activity lifecycle callbacks into events for registered
 * LifecycleListener objects, including app-level foreground and background signals. It derives
 * these signals in two ways. A started-minus-stopped counter gives onAppForeground and
 * onAppBackground at once. A resume/pause flag pair, settled by runnables posted 600 ms later on
 * the main looper, gives the debounced onFront and onBackground. init must run once before
 * getInstance returns anything, and listeners receive each event in the order they were added.
 */
package com.jd.sentry.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jd.sentry.util.Log;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Instrumenter implements Application.ActivityLifecycleCallbacks {
	
	/**
	 * Set only by the first init call; getInstance returns null before that.
	 */
	private static Instrumenter instance = null;
    private final List<LifecycleListener> listeners = Collections.synchronizedList(new LinkedList<LifecycleListener>());
    /**
     * Number of activities between onActivityStarted and onActivityStopped. A 0 to 1 step means
     * the app came to the foreground, and a 1 to 0 step means it went to the background.
     */
    private int startedCount = 0;
    private final Handler handler;
    /**
     * True from a resume until a pause runnable finds no resume in the 600 ms after the pause;
     * isResumed exposes it.
     */
    private boolean resumed;
    /**
     * Set by every pause and cleared by every resume, so a delayed pause runnable can tell whether
     * another activity resumed in the meantime.
     */
    private boolean paused;
    /**
     * The most recently posted delayed runnable; onActivityPaused cancels it, which drops a
     * pending onFront if the pause comes within 600 ms of the resume.
     */
    private Runnable pendingRunnable;
    /**
     * Key of the last resumed activity, used to fire onChange only when a different activity
     * instance comes to the front.
     */
    private String lastActivityKey;

    private Instrumenter(@NonNull final Application application) {
        if (application != null) {
            // Unregistering first keeps this instance registered at most once with the
            // application.
            application.unregisterActivityLifecycleCallbacks(this);
            application.registerActivityLifecycleCallbacks(this);
        }
        handler = new Handler(Looper.getMainLooper());
    }

    public static Instrumenter getInstance() {
        return instance;
    }

    private String getActivityKey(Activity activity) {

        // Class name plus hashCode separates two live instances of the same activity class, so
        // returning to a new instance still counts as a change.
        return activity.getClass().getName() + activity.hashCode();

    }

    public static void init(Application application) {
        // Later calls are ignored, even with a different Application.
        if (instance == null) {
            instance = new Instrumenter(application);
        }
    }

    public void addListener(final LifecycleListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }

    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (Log.LOGSWITCH) {
            String tip = "onActivityCreated";
            Log.d(tip, "Lifecycle : " +
                    System.currentTimeMillis());
        }

        for (LifecycleListener listener : listeners) {
            listener.onActivityCreated(activity);
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onActivityStarted(activity);
        }

        // Example: A starts (0 to 1, foreground fires), B starts (2), A stops (1, nothing), B
        // stops (0, background fires).
        if (startedCount == 0) { // app enters foreground
            if (Log.LOGSWITCH) {
                Log.v("SentryLifecycle", ">>>>>>>>>>>>>>>>>>>Foreground");
            }
            for (LifecycleListener listener : listeners) {
                listener.onAppForeground();
            }
        }

        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (Log.LOGSWITCH) {
            Log.d("SentryLifecycle", "onActivityResumed..");
        }
        for (LifecycleListener listener : listeners) {
            listener.onActivityResume(activity);
        }
        paused = false;
        // wasFront is true only on the first resume after init or after a pause runnable cleared
        // resumed. A switch between activities inside 600 ms therefore never produces onFront.
        final boolean wasFront = !resumed;
        resumed = true;
        String activityKey = getActivityKey(activity);
        // The same activity resuming again after a pause does not fire onChange; the listeners
        // always get a null fragment here.
        if (!activityKey.equals(lastActivityKey)) {
            for (LifecycleListener listener : listeners) {
                listener.onChange(activity, null);
            }
            lastActivityKey = activityKey;
        }

        // The runnable holds the activity only weakly, so a destroyed activity can be collected
        // during the wait; the listeners are then skipped and only an error is logged.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (wasFront) {
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        if (Log.LOGSWITCH) {
                            Log.e("onFront activity is null!");
                        }
                    } else {

                        for (LifecycleListener listener : listeners) {
                            listener.onFront(activity);
                        }
                    }
                }

            }
        };
        // The onFront runnable is cancelled if a pause arrives within 600 ms of this resume.
        handler.postDelayed(pendingRunnable, 600);

    }

    @Override
    public void onActivityPaused(Activity activity) {

        for (LifecycleListener listener : listeners) {
            listener.onActivityPause(activity);
        }
        paused = true;

        // Cancels the last posted runnable only. An earlier pause runnable still runs, but it is a
        // no-op if a resume has cleared paused by then.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                // Example: A pauses and B resumes 100 ms later, so paused is false at 600 ms and
                // nothing fires. With no resume, resumed is cleared and onBackground is sent once.
                if (resumed && paused) {
                    resumed = false;

                    Activity activity = activityRef.get();
                    if (activity == null) {

                        if (Log.LOGSWITCH) {
                            Log.e("onBackground activity is null!");
                        }
                    } else {

                        for (LifecycleListener listener : listeners) {
                            listener.onBackground(activity);
                        }
                    }
                }
            }
        };
        handler.postDelayed(pendingRunnable, 600);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener listener : listeners) {
            listener.onActivityStoped(activity);
        }
        startedCount--;
        // Paired with the increment in onActivityStarted; this is the 1 to 0 step.
        if (startedCount == 0) { // app enters background
            if (Log.LOGSWITCH) {
                Log.v("SentryLifecycle", ">>>>>>>>>>>>>>>>>>>Background");

            }
            for (LifecycleListener listener : listeners) {
                listener.onAppBackground();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String activityKey = getActivityKey(activity);
        // Clearing the key makes the next resume of any activity fire onChange.
        if (activityKey.equals(lastActivityKey)) {
            lastActivityKey = null;
        }
    }

    /**
     * Callbacks that the Instrumenter forwards. The per-activity methods mirror the Application
     * callbacks; onFront and onBackground are the 600 ms debounced signals, and onAppForeground
     * and onAppBackground come from the start/stop counter.
     */
    public interface LifecycleListener {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityStoped(Activity activity);

        void onChange(Activity activity, Fragment fragment);


        void onBackground(Activity activity);

        void onFront(Activity activity);

        void onAppBackground();

        void onAppForeground();

    }
}
