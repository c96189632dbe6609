/*
 * Keeps a process-wide list of weakly held activities so that, after a crash, their intents can be
 * gathered and replayed to rebuild the stack. Callers reach the single instance through
 * getInstance, then keep the list current with addActivity and removeActivity. getActivityIntents
 * later turns the live entries into cloned intents, keeping only those the package manager can
 * resolve. shouldIgnore lets callers skip null activities, configured classes and RecoverActivity
 * itself. getLaunchActivityClass separately finds the activity to start when no stack is kept,
 * preferring the class configured on AppInfo2.
 */
package com.weltetia.sdk.jdcrashreport.recover;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {

    /**
     * Created lazily once; volatile so other threads see a fully built instance.
     */
    private volatile static ActivityTracker instance;

    /**
     * Weak references keep tracking from holding destroyed activities in memory; cleared entries
     * stay in the list and readers skip them. The copy-on-write list gives each loop a snapshot,
     * so iteration can run while another thread adds or removes.
     */
    private List<WeakReference<Activity>> activities = new CopyOnWriteArrayList<WeakReference<Activity>>();

    public static synchronized ActivityTracker getInstance(){
        if(instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    private ActivityTracker() {
    }


    /**
     * Null gives false; otherwise true only when at least one activity matches under
     * MATCH_DEFAULT_ONLY.
     */
    private static boolean canHandleIntent(Intent intent) {
        if (intent == null) {
            return false;
        } else {
            PackageManager packageManager = AppInfo2.getContext().getPackageManager();
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return infos.size() > 0;
        }
    }

    /**
     * Falls back to loading, by name, the component class of the package's launcher intent.
     * Returns null when nothing is configured and there is no launcher intent or component, or
     * when loading that class throws ClassNotFoundException.
     */
    public static Class<? extends Activity> getLaunchActivityClass() {
        Class<? extends Activity> activityClass = AppInfo2.getLaunchActivity();
        if (activityClass == null) {
            PackageManager packageManager = AppInfo2.getContext().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(AppInfo2.getContext().getPackageName());
            if (intent != null) {
                try {
                    ComponentName componentName = intent.getComponent();
                    if (componentName != null) {
                        String activityClass2 = componentName.getClassName();
                        return (Class<? extends Activity>) Class.forName(activityClass2);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return activityClass;
    }

    /**
     * Matches by identity (==), not equals, and skips cleared references; a null activity is never
     * contained.
     */
    private boolean containsActivity(Activity activity) {
        if(activity == null){
            return false;
        }

        int size = activities.size();
        WeakReference<Activity> activityWeakReference = null;
        Activity storedActivity = null;
        for (int ix = 0; ix < size; ix++) {
            activityWeakReference = activities.get(ix);
            if(activityWeakReference == null){
                continue;
            }
            storedActivity = activityWeakReference.get();
            if(storedActivity != null &&  activity == storedActivity){
                return true;
            }
        }

        return false;
    }

    public void addActivity(Activity activity) {
        // Repeated calls for the same activity keep a single entry.
        if(!containsActivity(activity)){
            WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
            activities.add(activityWeakReference);
        }
    }

    /**
     * Returns intents in the order the activities were added, or an empty list when none are alive
     * or resolvable.
     */
    public ArrayList<Intent> getActivityIntents() {
        ArrayList<Intent> outIntentList = new ArrayList<Intent>();
        for (WeakReference<Activity> activityWeakReference : activities) {
            if(activityWeakReference == null){
                continue;
            }
            Activity activity = activityWeakReference.get();
            if(activity == null){
                continue;
            }

            // Cloned so the returned intent is separate from the one the activity holds.
            final Intent intent = (Intent) activity.getIntent().clone();
            if (canHandleIntent(intent)) {
                outIntentList.add(intent);
            }
        }
        return outIntentList;
    }

    /**
     * Removes only the first entry matching by identity and stops; cleared entries are left in
     * place.
     */
    public void removeActivity(Activity activity) {
        for (WeakReference<Activity> activityWeakReference : activities) {
            if(activityWeakReference == null){
                continue;
            }
            Activity storedActivity = activityWeakReference.get();
            if(storedActivity == null){
                continue;
            }
                if(storedActivity == activity){
                    activities.remove(activityWeakReference);
                    return;
                }
        }
    }

    public boolean shouldIgnore(Activity activity){
        // The ignored-classes check compares the exact runtime class, while the instanceof test
        // also catches subclasses of RecoverActivity.
        return activity == null || AppInfo2.getIgnoredActivities().contains(activity.getClass()) || activity instanceof RecoverActivity;
    }
}
