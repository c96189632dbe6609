/*
 * Builds the launch report map from PerfManager's start time and first-page end time, giving
 * launch as end minus start in whatever unit PerfManager records them.
 */
package com.jd.sentry.performance.startup;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.TimeFormatter;

import java.util.HashMap;

/**
 * The app's launch record: from the monitor's start to the first page's first resume.
 */
public class PerfHolder {
    /**
     * Public static hook; while it is null, buildLaunchData reads the PerfManager singleton
     * instead.
     */
    public static PerfManager perfManager;

    /**
     * Null until the first page has finished launching.
     */
    public HashMap<String, String> buildLaunchData(String sessionId) {
        PerfManager manager = perfManager != null ? perfManager : PerfManager.getInstance();
        long start = manager.getStartTime();
        long end = manager.getFirstPageEndTime();
        // Needs a recorded start and an end after it: a start of 1000 and an end of 2500 give
        // launch "1500", while an end of 0 or one equal to the start returns null.
        if (start <= 0 || end <= start) {
            return null;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("typeId", Configuration.MODULE_START_UP);
        data.put("chId", Configuration.ITEM_START_UP);
        data.put("sessionId", sessionId);
        data.put("occurTime", TimeFormatter.formatNow());
        // pageName is always the fixed text application, whichever page ended the launch.
        data.put("pageName", "application");
        data.put("launch", String.valueOf(end - start));
        return data;
    }
}
