/*
 * Reports which app packages are installed on the device by reading the package manager's
 * installed list into a set and testing one name, or a comma-separated list of names, against it.
 * Callers share one lazily created instance. Each query reads the installed list again, so answers
 * reflect the device at the time of the call.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.weltetia.jdsdk.network.JDHttpTookit;
import com.weltetia.sdk.oklog.OKLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 查询手机已安装应用包名的工具类
 */
public class PackageTool {

    private static PackageTool instance;

    public static final String TAG = PackageTool.class.getSimpleName();

    private PackageTool() {

    }

    public static PackageTool getInstance() {
        if (instance == null) {
            synchronized (PackageTool.class) {
                if (instance == null) {
                    instance = new PackageTool();
                }
            }
        }
        return instance;
    }

    public boolean isAppExist(String packageName) {
        // The installed set is built before the name is checked, so an empty name still costs a
        // full package scan.
        Set<String> installPackages = getInstallApps();
        // 判断手机软件列表是否包含有配置中的包名
        if (!TextUtils.isEmpty(packageName)) {
            return installPackages.contains(packageName);
        }
        return false;
    }

    public String getExistApp(String configPackages) {
        // This is null when the config string is empty, so the loop below is skipped and an empty
        // string is returned.
        Set<String> configHashSet = getConfigPackages(configPackages);
        Set<String> installPackages = getInstallApps();
        StringBuilder result = new StringBuilder();
        if (configHashSet != null && configHashSet.size() > 0) {
            // HashSet order is used, so the output need not follow the config order, and repeated
            // names appear only once.
            for (String app : configHashSet) {
                // 判断手机软件列表是否包含有配置中的包名
                if (installPackages.contains(app)) {
                    result.append(app).append(",");
                }
            }
        }
        // Removes the trailing comma, so installed entries a and b give "a,b" rather than "a,b,".
        if (result.length() > 1) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    private Set<String> getConfigPackages(String configPackages) {
        Set<String> configHashSet = null;
        if (OKLog.D) OKLog.d(TAG, "ConfigPackages:" + configPackages);
        if (!TextUtils.isEmpty(configPackages)) {
            // Entries are not trimmed, so " b" will not match package b, and trailing empty pieces
            // are dropped by split.
            String[] configList = configPackages.split(",");
            configHashSet = new HashSet<>(Arrays.asList(configList));
        }
        return configHashSet;
    }

    private Set<String> getInstallApps() {
        Set<String> installApps = new HashSet<>();
        // Flags 0 asks only for the basic PackageInfo fields, which include packageName.
        List<PackageInfo> pinfo = JDHttpTookit.getEngine().getApplicationContext().getPackageManager().getInstalledPackages(
                0);
        for (int i = 0; i < pinfo.size(); i++) {
            installApps.add(pinfo.get(i).packageName);
        }
        return installApps;
    }
}
