/*
 * Stand-in for the Aura plugin engine's host context (the engine is not in the tree): the host application, its
 * package manager and the name of the process it runs in, set when the engine is initialised (AuraInitializer).
 */
package com.weltetia.aura.core.runing;

import android.app.Application;
import android.content.pm.PackageManager;

public class HostContext {
    public static Application context;
    public static PackageManager packageManager;
    public static String processName;

    public static void init(Application application) {
        context = application;
        packageManager = application.getPackageManager();
        processName = Application.getProcessName();
    }
}
