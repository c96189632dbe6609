/*
 * A single shared instance holds the list in order of add; every method that touches the list is
 * synchronized on that instance, and finish copies the list before working on it.
 */
package com.obsarix.bdcodehelper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: each screen adds itself when created and removes itself when
 * destroyed, so the app can find a screen or close them all.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        // Nulls and repeats are ignored, so each activity appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open activity of the class, or null.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches the exact class only; an instance of a subclass is not returned.
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Exits the app: finishes every open activity, and the caller's own when it is one.
     */
    public void finish(Context context) {
        List<Activity> open;
        synchronized (this) {
            // Copying and clearing under the lock and finishing outside it means remove calls made
            // while activities close find nothing left and cannot disturb the loop.
            open = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
