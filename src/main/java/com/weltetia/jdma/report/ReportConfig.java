/*
 * Formats the SDK's own faults into one log line tagged with the app version and build. A single
 * eagerly created instance holds the two fields, which the setters fill in.
 */
package com.weltetia.jdma.report;

import com.weltetia.jdma.common.utils.LogUtil;

/**
 * The SDK's own faults: written to its log with the app's version and build.
 */
public class ReportConfig {
    /** Whether the engine hands its own faults here. */
    public static volatile boolean errorReportEnabled = true;
    private static final ReportConfig INSTANCE = new ReportConfig();
    private String appVersion = "";
    private String build = "";

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void reportError(String type, String message) {
        // With version "1.2", build "34", type "db" and message "x", the line is "db (1.2/34): x";
        // unset fields print as empty.
        LogUtil.e("JDMAError", type + " (" + appVersion + "/" + build + "): " + message);
    }
}
