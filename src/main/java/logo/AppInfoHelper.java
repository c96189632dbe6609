/*
 * Gives read access to the cached package scan from AppInfoCollector.collect. It hands out single
 * recent apps or whole lists by numeric selector, and hashes the full package list into one
 * fingerprint string. Every method goes through getAppInfo, so a failed scan yields null lists
 * rather than an exception.
 */
package logo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * APP信息Helper类
 */
public class AppInfoHelper {
    /**
     * On any exception, it returns a fresh result whose lists are all null. That result is not
     * cached, so the next call tries collect again.
     */
    public static AppInfoCollector.AppInfoResult getAppInfo(Context context) {
        AppInfoCollector.AppInfoResult appInfo;
        try {
            appInfo = AppInfoCollector.collect(context);
        } catch (Exception e) {
            appInfo = new AppInfoCollector.AppInfoResult();
        }
        return appInfo;
    }

    /**
     * Only index 0 or 1 is served, meaning the earliest or the second-earliest recent install. Any
     * other index, or too short a list, returns null.
     */
    public static HashMap<String, Object> getRecentApp(Context context, int index) {
        HashMap<String, Object> recentApp = null;
        AppInfoCollector.AppInfoResult appInfo = getAppInfo(context);
        if (index == 0) {
            if (appInfo.recentApps != null && !appInfo.recentApps.isEmpty()) {
                recentApp = appInfo.recentApps.get(0);
            }
        } else if (index == 1) {
            if (appInfo.recentApps != null && 1 < appInfo.recentApps.size()) {
                recentApp = appInfo.recentApps.get(1);
            }
        }
        return recentApp;
    }

    /**
     * Type 1 selects recentApps, 2 normalApps and 3 allPackages; any other value returns null. The
     * returned list is the cached one itself, not a copy.
     */
    public static ArrayList<HashMap<String, Object>> getAppList(Context context, int type) {
        ArrayList<HashMap<String, Object>> list = null;
        AppInfoCollector.AppInfoResult appInfo = getAppInfo(context);
        if (type == 1) {
            list = appInfo.recentApps;
        } else if (type == 2) {
            list = appInfo.normalApps;
        } else if (type == 3) {
            list = appInfo.allPackages;
        }
        return list;
    }

    /**
     * Sorts the cached allPackages in place by package name, then version code, so the order is
     * fixed regardless of the package manager's order. It joins pn, vc and fit per entry and
     * returns the MD5 from MacFormatter. For example, pn "a.b", vc 3 and fit 5000 contribute
     * "a.b35000". A null list or any exception gives "".
     */
    public static String getAppFingerprint(Context context) {
        try {
            AppInfoCollector.AppInfoResult appInfo = getAppInfo(context);
            ArrayList<HashMap<String, Object>> list = appInfo.allPackages;
            if (list != null) {
                StringBuilder sb = new StringBuilder();
                Collections.sort(list, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        HashMap<String, Object> map1 = (HashMap<String, Object>) o1;
                        HashMap<String, Object> map2 = (HashMap<String, Object>) o2;
                        return compareEntries(map1, map2);
                    }

                    private int compareEntries(HashMap map1, HashMap map2) {
                        String pn1 = (String) map1.get("pn");
                        String pn2 = (String) map2.get("pn");
                        int result = pn1.compareTo(pn2);
                        if (result == 0) {
                            //包名相同，比较版本号
                            int versionCode1 = (Integer) map1.get("vc");
                            int versionCode2 = (Integer) map2.get("vc");
                            return versionCode1 - versionCode2;
                        }
                        return result;
                    }
                });
                for (HashMap<String, Object> item : list) {
                    sb.append(item.get("pn")).append(item.get("vc")).append(item.get("fit"));
                }
                return MacFormatter.md5(sb.toString());
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
