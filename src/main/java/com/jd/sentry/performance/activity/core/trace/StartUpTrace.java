/*
 * Forwards page launch events to the shared PerfManager singleton, a start mark and then an end
 * mark per page name, and asks the SDK initializer to send the launch report only when recordEnd
 * returns true.
 */
package com.jd.sentry.performance.activity.core.trace;

import com.jd.sentry.performance.startup.PerfManager;
import com.jd.sentry.report.startup.SdkInitializer;

/**
 * Launch hooks: activities call recordActivityOnCreateStart at the top of onCreate, and the page
 * recorder calls recordActivityStartUpEndTime on resume. When the first page has launched, the
 * launch times are reported.
 */
public class StartUpTrace {

    public static void recordActivityOnCreateStart(String pageName) {
        PerfManager.getInstance().recordStart(pageName);
    }

    public static void recordActivityStartUpEndTime(String pageName) {
        if (PerfManager.getInstance().recordEnd(pageName)) {
            SdkInitializer.getInstance().reportStartUp();
        }
    }
}
