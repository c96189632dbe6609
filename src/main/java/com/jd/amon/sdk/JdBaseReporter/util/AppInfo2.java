/*
 * A single fixed base address that report and rule requests are posted to.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

/**
 * Where the reporter posts its reports and rule requests (functionId report / getRule).
 */
public class AppInfo2 {
    private static final String SERVER_URL = "https://api.example/";

    public static String getServerUrl() {
        return SERVER_URL;
    }
}
