/*
 * Finds and caches the current process name by matching this process's pid against the activity
 * manager's list of running app processes for the application held by the global config.
 * getProcessName() caches the result with double-checked locking on a volatile field.
 * isMainProcess() compares that name to the context's package name, which by default is the name
 * of an app's main process.
 */
package com.jd.sentry.performance.block.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.jd.sentry.Sentry;

import java.util.List;

public class ProcessNameUtil {
  private static volatile String processName;
  private static final Object lock = new Object();

  public static String getProcessName() {
    // A null result isn't cached, so a failed lookup is tried again on the next call.
    if (processName != null) {
      return processName;
    }
    synchronized (lock) {
      if (processName != null) {
        return processName;
      }
      processName = findProcessName(Sentry.getApplication());
      return processName;
    }
  }

  public static boolean isMainProcess(Context context) {
    if (context != null) {
      String processName = getProcessName();
      // An unknown process name counts as not the main process.
      if (!TextUtils.isEmpty(processName)) {
        return TextUtils.equals(processName, context.getPackageName());
      }
    }
    return false;
  }

  /**
   * Returns the name of the current process.
   *
   * @param context the current context.
   * @return the name of the process, or null if it cannot be found.
   */
  private static String findProcessName(Context context) {
    if (context == null) {
      return null;
    }

    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
    // A null or empty process list, or no entry with this pid, yields null.
    if (null != processes && !processes.isEmpty()) {
      for (ActivityManager.RunningAppProcessInfo process : processes) {
        if (process != null) {
          if (process.pid == pid) {
            return process.processName;
          }
        }
      }
    }
    return null;
  }
}
