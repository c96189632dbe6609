/*
 * A single process-wide instance holds the application and the base URL; both stay null until init
 * and setBaseUrl are called.
 */
package com.jd.lib.un.business.helper;

import android.app.Application;

/**
 * Start-up settings of the business widgets: the application they run in and the base URL of the
 * app's host.
 */
public class BusinessHelper {
    private static final BusinessHelper INSTANCE = new BusinessHelper();

    private Application application;
    private String baseUrl;

    public static BusinessHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the earlier value.
     */
    public void init(Application application) {
        this.application = application;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
