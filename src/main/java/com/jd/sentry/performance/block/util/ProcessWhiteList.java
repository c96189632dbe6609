package com.jd.sentry.performance.block.util;

import android.text.TextUtils;

import com.jd.sentry.Sentry;

import java.util.LinkedList;
import java.util.List;

/**
 * Utility class holding a list of process names with which a given process name can be matched.
 * （nuclearmq/fint 这种在pid所在name基础上拼接的 也算 支持采点）
 */
public class ProcessWhiteList {
  private List<String> names;
  private static ProcessWhiteList instance;

  public static synchronized ProcessWhiteList getInstance() {
    if (instance == null)
      instance = new ProcessWhiteList();
    return instance;
  }

  /**
   * Names come from the configured process list; only when that is null or empty does the current
   * process name become the sole entry.
   */
  private ProcessWhiteList() {
    names = new LinkedList<String>();
    if (Sentry.getSentryConfig().getBlockContext().getProcessNames() != null) {
      names.addAll(Sentry.getSentryConfig().getBlockContext().getProcessNames());
    }
    // fall back to the current process name
    if (names.isEmpty()) {
      String processName = ProcessNameUtil.getProcessName();
      if (!TextUtils.isEmpty(processName))
        names.add(processName);
    }
  }

  /**
   * 进程名是否在白名单中(（nuclearmq/fint 这种在pid所在name基础上拼接的 也算)
   */
  public boolean matchesAny(String processName) {
    boolean result = false;
    for (String s : names) {
      if (processName.contains(s)) {
        result = true;
        break;
      }
    }
    return result;
  }
}
