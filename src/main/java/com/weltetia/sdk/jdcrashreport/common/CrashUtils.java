/*
 * Static helpers used around a crash: looking up the current process name, dumping every thread's
 * stack as JSON, and relaunching the app as a RecoverMode says, plus a sleep and a dp-to-pixel
 * conversion.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.recover.ActivityTracker;
import com.weltetia.sdk.jdcrashreport.recover.RecoverMode;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the crash SDK: process names, thread dumps, and starting the app again after a crash.
 */
public class CrashUtils {

    public static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early and is swallowed.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    public static String getProcessName(int pid) {
        Context context = AppInfo2.getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans running processes for the pid; when none matches, the package name is
            // returned, and before init the result is empty.
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
            return context.getPackageName();
        }
        return "";
    }

    /**
     * Every live thread's state and stack, keyed by thread name; the named thread comes first.
     */
    public static Map<String, JSONObject> getThreadStacks(String firstThreadName) throws JSONException {
        Map<String, JSONObject> first = new LinkedHashMap<>();
        Map<String, JSONObject> rest = new LinkedHashMap<>();
        // Each thread becomes {"id", "state", "stack"}, with the stack as one string per frame.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            JSONArray stack = new JSONArray();
            for (StackTraceElement element : entry.getValue()) {
                stack.put(element.toString());
            }
            JSONObject object = new JSONObject();
            object.put("id", thread.getId());
            object.put("state", thread.getState().name());
            object.put("stack", stack);
            (thread.getName().equals(firstThreadName) ? first : rest).put(thread.getName(), object);
        }
        // Keys are thread names, so of threads sharing a name only the last survives; e.g. threads
        // main, a and b with "b" named first come out as b, then main and a in getAllStackTraces
        // order.
        first.putAll(rest);
        return first;
    }

    /**
     * Starts the app again as the mode says: the saved activity stack, or the launch activity.
     */
    public static void recoverApp(Context context, RecoverMode mode, Intent[] intents) {
        // NONE, a null mode or a null context starts nothing.
        if (context == null || mode == null || mode == RecoverMode.NONE) {
            return;
        }
        if (mode == RecoverMode.RESTORE && intents != null && intents.length > 0) {
            // Flags on the first intent put the rebuilt stack in a fresh task and clear the old
            // one.
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivities(intents);
            return;
        }
        // Used for any other mode, or for RESTORE with no intents; nothing starts when no launch
        // class is known.
        Class<? extends Activity> launch = ActivityTracker.getLaunchActivityClass();
        if (launch != null) {
            Intent intent = new Intent(context, launch);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static float dpToPx(int dp) {
        // Uses the system display density, e.g. 16 dp at density 2.0 gives 32.0 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
