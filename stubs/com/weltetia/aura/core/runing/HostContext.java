/*
 * Stand-in for the Aura plugin engine's host context (the engine is not in the tree): the host application, its
 * package manager and the name of the process it runs in, set when the engine is initialised (AuraInitializer).
 */
package com.weltetia.aura.core.runing;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

public class HostContext {
    public static Application context;
    public static PackageManager packageManager;
    public static String processName;

    public static void init(Application application) {
        context = application;
        packageManager = application.getPackageManager();
        // before Android 9 there is no public call for it: the app's main process name stands in
        processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Application.getProcessName() : application.getApplicationInfo().processName;
    }
}
