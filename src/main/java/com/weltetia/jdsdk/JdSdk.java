/*
 * Process-wide singleton that holds the Application passed to setApplication, for other code to
 * read.
 */
package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the platform libraries; AuraGlobalSetting.initJdMallBaseApplication hands it over.
 */
public class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();

    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns null until setApplication runs, so callers such as NetUtils must handle a null
     * context.
     */
    public Context getApplicationContext() {
        return application == null ? null : application.getApplicationContext();
    }
}
