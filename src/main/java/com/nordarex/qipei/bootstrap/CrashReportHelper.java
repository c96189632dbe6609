/*
 * Reads the app's version name and code from the package manager, puts them into the SDK config,
 * then starts the crash SDK with that config.
 */
package com.nordarex.qipei.bootstrap;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.JDCrashReport;

/**
 * Starts the crash SDK for the app: crash and ANR reports, the strategy pull and the recover screen.
 */
public class CrashReportHelper {

    public static void initCrashReport(Context context) {
        AppInfo2.Config config = new AppInfo2.Config();
        // A failed lookup is only printed, not rethrown: init still runs, with the version fields
        // left as the config's constructor set them.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            config.versionName = info.versionName;
            config.versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config is filled before this call because it is handed over here; it is not changed
        // again after init.
        JDCrashReport.init(context, config);
    }
}
