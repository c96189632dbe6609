/*
 * Holds one page's launch times as PerfManager fills them, and turns them into a flat string map
 * for the reporter under the start-up item's ids.
 */
package com.jd.sentry.performance.startup;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.TimeFormatter;

import java.util.HashMap;

/**
 * One page's launch: from the start of its onCreate to its first resume (elapsed ms).
 */
public class StartUpSession {
    public String pageName;
    public long startTime;
    public long endTime;
    public long timeCost;

    public HashMap<String, String> toReportData(String sessionId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("typeId", Configuration.MODULE_START_UP);
        data.put("chId", Configuration.ITEM_START_UP);
        data.put("sessionId", sessionId);
        data.put("occurTime", TimeFormatter.formatNow());
        data.put("pageName", pageName);
        // timeCost is 0 until PerfManager.recordEnd sets it, so a session reported before its end
        // sends 0.
        data.put("launch", String.valueOf(timeCost));
        return data;
    }
}
