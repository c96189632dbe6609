/*
 * Sets one alarm that starts AlarmIntentService with the given action and extras. The
 * PendingIntent is keyed by the action's hash, so setting the same action again replaces its
 * extras and its trigger time. The delay is either zero or the group period taken from the extras.
 */
package logo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.jd.sec.logo.AlarmIntentService;

/**
 * Sets the gather alarms: each alarm starts AlarmIntentService with its action and extras. The
 * first alarm of a group goes off at once; a repeat goes off after the group's period (the "key"
 * extra, in seconds). One alarm per action: setting it again replaces it.
 */
public class AlarmScheduler {

    public static void schedule(Context context, String action, Bundle extra, boolean first) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With no alarm service, nothing is scheduled and the caller isn't told.
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmIntentService.class);
        intent.setAction(action);
        intent.putExtras(extra);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 on, the intent is made immutable.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the action's hash, and FLAG_UPDATE_CURRENT puts the new extras on
        // any PendingIntent already kept for it.
        PendingIntent operation = PendingIntent.getService(context, action.hashCode(), intent, flags);
        // Example: a "key" of 30 gives 30000 ms. A repeat whose "key" is missing gets 0 and goes
        // off at once.
        long delay = first ? 0 : extra.getInt("key", 0) * 1000L;
        // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device. From API 19 on,
        // set() is inexact, so the system may shift the alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, operation);
        AppLog.debug("AlarmScheduler", "alarm " + action + " in " + delay + " ms");
    }
}
