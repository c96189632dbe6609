/*
 * Scans the device's installed packages once and caches the outcome in the static appInfo, which
 * every later call returns unchanged. collect first reads this app's own label, versions and
 * signature hash. It then builds one map per installed package and sorts each map into the result
 * lists. The same map object can sit in several lists at once: allPackages, recentApps or
 * normalApps, and optionally uninstalledApps and matchedApps. Callers read these lists directly,
 * so any change to them changes the cache.
 */
package logo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 包信息收集器
 */
class AppInfoCollector {

    /**
     * Each per-package map uses the keys vc, fit, lut, vn, pn, sin, name, sys and install. fit is
     * a Long, while vc, sys, install and sin are Integers. sin is absent when the package reported
     * no signature array.
     */
    public static class AppInfoResult {
        public String appName;
        public String packageName;
        public String versionName;
        public int signatureHash;
        public int versionCode;

        public int systemAppCount;
        public int thirdPartyAppCount;
        /**
         * 最近安装的APP
         */
        public ArrayList<HashMap<String, Object>> recentApps;
        /**
         * 未安装的APP
         */
        public ArrayList<HashMap<String, Object>> uninstalledApps;
        public ArrayList<HashMap<String, Object>> matchedApps;
        /**
         * 除最近安装外的正常APP
         */
        public ArrayList<HashMap<String, Object>> normalApps;
        /**
         * 设备上所有的包信息
         */
        public ArrayList<HashMap<String, Object>> allPackages;
    }

    /**
     * A single shared result serves as the cache for the whole process, so every caller gets this
     * same object and sees in-place changes made by others, such as the sort in
     * AppInfoHelper.getAppFingerprint.
     */
    static AppInfoResult appInfo = new AppInfoResult();

    static AppInfoResult collect(Context context) {
        try {
            // appName is set only after this app's own package lookup succeeds. After one good
            // scan, later calls skip rescanning. If that lookup throws NameNotFoundException,
            // appName stays empty and the next call scans again.
            if (!TextUtils.isEmpty(appInfo.appName)) {
                return appInfo;
            }
            ArrayList<HashMap<String, Object>> packageInfos = new ArrayList<HashMap<String, Object>>();
            ArrayList<HashMap<String, Object>> uninstalledApps = new ArrayList<HashMap<String, Object>>();
            ArrayList<HashMap<String, Object>> matchedApps = new ArrayList<HashMap<String, Object>>();
            ArrayList<HashMap<String, Object>> normalApps = new ArrayList<HashMap<String, Object>>();

            ArrayList<HashMap<String, Object>> recentApps = new ArrayList<HashMap<String, Object>>();


            int systemAppCount = 0;
            int appCount = 0;
            PackageManager packageManager = context.getPackageManager();
            PackageInfo myPackageInfo = null;
            // packageName is filled before the lookup that can fail, so it is set even when the
            // rest of the result is not.
            appInfo.packageName = context.getPackageName();
            //获取当前app的信息
            myPackageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            String name = myPackageInfo.applicationInfo.loadLabel(packageManager).toString();
            appInfo.appName = name;
            appInfo.versionCode = myPackageInfo.versionCode;
            appInfo.versionName = myPackageInfo.versionName;
            // The hash is String.hashCode of the first signature's character form. An empty array
            // hashes "" to 0, and a null array leaves the field at its previous value.
            Signature[] signatures = myPackageInfo.signatures;
            if (signatures != null) {
                Signature signature = signatures.length > 0 ? signatures[0] : null;
                String sigStr = signature != null ? signature.toCharsString() : "";
                appInfo.signatureHash = sigStr.hashCode();
            }
            String appListStr = ConfigReader.getTargetHashes(context);
            // The target list is semicolon-separated decimal hash codes of package names. For
            // example, "123;456" gives ["123","456"], so a package whose name hashes to 456 lands
            // in matchedApps.
            List<String> appAsyncTargetHashesList = Arrays.asList(appListStr.split(";"));

            //获取全部app信息
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);

            for (PackageInfo installedPackage : installedPackages) {
                String key = installedPackage.packageName;
                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("vc", installedPackage.versionCode);//版本号
                info.put("fit", installedPackage.firstInstallTime);//首次安装时间
                info.put("lut", installedPackage.lastUpdateTime);//最后更新时间
                info.put("vn", installedPackage.versionName);//版本名
                info.put("pn", key);//包名
                Signature[] installedSignatures = installedPackage.signatures;
                if (installedSignatures != null) {
                    Signature signature = installedSignatures.length > 0 ? installedSignatures[0] : null;
                    String sigStr = signature != null ? signature.toCharsString() : "";
                    info.put("sin", sigStr.hashCode());//签名
                }
                info.put("name", packageManager.getApplicationLabel(installedPackage.applicationInfo).toString());//应用名
                // A package counts as system only when applicationInfo is present and the lowest
                // bit of its flags is set. Every other package is counted as third-party.
                boolean issystem = !((installedPackage == null) || (installedPackage.applicationInfo == null))
                        && ((installedPackage.applicationInfo.flags & 1) == 1);
                appCount += 1;
                info.put("sys", issystem ? 1 : 0);//是否为系统应用
                if (issystem) {
                    systemAppCount += 1;
                }
                // Each listed package is looked up again by name. Success marks install 1; a
                // failure is logged and marks install 0, which also puts the map in
                // uninstalledApps.
                try {
                    packageManager.getPackageInfo(key, PackageManager.GET_SIGNATURES);
                    info.put("install", 1);//是否已安装
                } catch (Exception ex) {
                    AppLog.info("AppInfo", ex);
                    info.put("install", 0);
                }
                // Every package goes to exactly one of recentApps or normalApps. It is recent when
                // it is not system and its first-install millisecond time is not a whole second.
                // For example, fit 5123 gives 5123 % 1000 = 123 > 0, so it is recent; fit 5000, or
                // any system app, goes to normalApps.
                if (((Integer) info.get("sys") == 0) && (((Long) info.get("fit")) % 1000) > 0) {
                    recentApps.add(info);
                } else {
                    normalApps.add(info);
                }
                if (((Integer) info.get("install") == 0)) {
                    uninstalledApps.add(info);
                }
                if (appAsyncTargetHashesList.contains(String.valueOf(key.hashCode()))) {
                    matchedApps.add(info);
                }

                packageInfos.add(info);
            }

            //按照首次安装时间升序
            Collections.sort(recentApps, new Comparator() {
                public int compare(Object o1, Object o2) {
                    HashMap<String, Object> map1 = (HashMap<String, Object>) o1;
                    HashMap<String, Object> map2 = (HashMap<String, Object>) o2;
                    return compareFirstInstall(map1, map2);
                }

                private int compareFirstInstall(HashMap<String, Object> map1, HashMap<String, Object> map2) {
                    long fit1 = ((Long) map1.get("fit")).longValue();
                    long fit2 = ((Long) map2.get("fit")).longValue();
                    // An explicit three-way comparison avoids narrowing a long difference to int,
                    // which could flip the sign.
                    return fit1 == fit2 ? 0 : (fit1 > fit2 ? 1 : -1);
                }
            });
            // The lists and counts are published only after the whole loop finishes. An exception
            // part way through leaves them at their previous values.
            appInfo.allPackages = packageInfos;
            appInfo.uninstalledApps = uninstalledApps;
            appInfo.matchedApps = matchedApps;
            appInfo.systemAppCount = systemAppCount;
            // Third-party count is the total minus system packages; for example, 120 scanned with
            // 80 system gives 40.
            appInfo.thirdPartyAppCount = appCount - systemAppCount;
            appInfo.recentApps = recentApps;
            appInfo.normalApps = normalApps;

        } catch (PackageManager.NameNotFoundException e) {
            AppLog.info("AppInfo", e);
        }
        return appInfo;
    }
}
