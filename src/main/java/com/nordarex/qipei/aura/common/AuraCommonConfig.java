/*
 * A static holder: config stores the Application in a static field that lasts for the process, and
 * each call overwrites the earlier value.
 */
package com.nordarex.qipei.aura.common;

import android.app.Application;

/**
 * The application the Aura bundles share, set once at start-up.
 */
public class AuraCommonConfig {
    private static Application application;

    public static void config(Application app) {
        application = app;
    }
}
