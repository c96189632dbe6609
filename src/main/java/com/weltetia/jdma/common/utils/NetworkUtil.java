/*
 * Answers process and connectivity questions from the system services: the current process name,
 * whether the app's own process is in the foreground, whether this is the main process, and
 * whether an active network is connected. Each method catches failures and falls back to "" or
 * false instead of throwing. isMainProcess builds on getProcessName and keeps its answer in a
 * static cache.
 */
package com.weltetia.jdma.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class NetworkUtil {

    /**
     * Trimmed name of this process, filled by isMainProcess; "" means not yet found, so the lookup
     * is repeated until a name is found.
     */
    static String cachedProcessName = "";

    /**
     * @param context: Context
     * @return String : 返回当前进程名
     * @description 获取当前的进程名
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        // The name is found by matching this pid against the running process list; if no entry
        // matches, "" is returned.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return processName;
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> listTaskInfo = manager.getRunningAppProcesses();
            if (listTaskInfo != null) {
                for (ActivityManager.RunningAppProcessInfo entry : listTaskInfo) {
                    if (entry.pid == pid) {
                        processName = entry.processName;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return processName;
    }

    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

            if (runningAppProcessInfos == null) {
                return false;
            }
            String packageName = context.getApplicationContext().getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                // Only the process named exactly as the package counts, so a secondary process
                // such as "pkg:remote" being in the foreground gives false.
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        if (context != null) {
            if (TextUtils.isEmpty(cachedProcessName)) {
                cachedProcessName = getProcessName(context).trim();
            }
            String string = context.getPackageName();
            // The main process is the one whose name equals the package name; an empty name, as
            // when the list could not be read, gives false.
            return !TextUtils.isEmpty(cachedProcessName) && string.equals(cachedProcessName);
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            // A null context throws here and is caught, giving false just like a missing service
            // or no active network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }
}
