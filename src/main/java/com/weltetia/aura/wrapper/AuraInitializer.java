/*
 * Start-up steps for the plugin framework on an application: init passes the application to
 * HostContext and logs the package name, while startUp and preInstallBundles only log. Every
 * message goes through log, which writes to the debug log under the AuraInitializer tag only when
 * AuraConfig reports logging on, so AuraConfig must be set first for these steps to be seen.
 */
package com.weltetia.aura.wrapper;

import android.app.Application;
import android.util.Log;

import com.weltetia.aura.core.runing.HostContext;

import java.util.Properties;

/**
 * Stand-in for the Aura plugin framework's start-up (the engine is not in the tree, and the app ships no plugin
 * bundles): init gives the engine's core its host (HostContext); startUp and preInstallBundles have nothing to
 * load and only log when Aura's log is on.
 */
public class AuraInitializer {
    private static final String TAG = "AuraInitializer";

    private final Application application;
    private final String packageName;

    public AuraInitializer(Application application, String packageName, boolean isMainProcess) {
        this.application = application;
        this.packageName = packageName;
    }

    public void init() {
        HostContext.init(application);
        log("init " + packageName);
    }

    /** Starts the framework; properties may be null. */
    public void startUp(Properties properties) {
        log("startUp");
    }

    public void preInstallBundles() {
        log("preInstallBundles");
    }

    private void log(String msg) {
        if (AuraConfig.isLogEnabled()) {
            Log.d(TAG, msg);
        }
    }
}
