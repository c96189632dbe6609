/*
 * Adds the common fields to a page metrics map and sends it through JdReporter under the activity
 * module ids. It adds type and channel ids, the current time, the page name and the session id.
 * Metric types 1 to 4 map to common, singleFrame, fps and sample. An empty map, a null session or
 * an unknown type is logged and nothing is sent.
 */
package com.jd.sentry.performance.activity.report;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.sentry.Configuration;
import com.jd.sentry.performance.activity.core.PageSession;
import com.jd.sentry.performance.block.util.TimeFormatter;
import com.jd.sentry.util.Log;

import java.util.HashMap;

public final class PageDataReporter {

    public static void reportPageData(int metricsType, PageSession session, HashMap<String, String> params) {

        if (params == null || params.isEmpty()) {
            Log.e("PageDataReporter", "page data is null or empty.");
            return;
        }

        // The caller's map is filled in place, so it also holds these added keys after the call.
        if (session != null) {
            params.put("typeId", Configuration.MODULE_ACTIVITY);
            params.put("chId", Configuration.ITEM_ACTIVITY);
            params.put("occurTime", TimeFormatter.formatNow());
            params.put("pageName", session.pageName);
            params.put("sessionId", session.getSessionId());

            // Type 1 is what ActivityPerfRecorder's ReportTask passes.
            if (1 == metricsType) {
                params.put("metrics", "common");
            } else if (2 == metricsType) {
                params.put("metrics", "singleFrame");
            } else if (3 == metricsType) {
                params.put("metrics", "fps");
            } else if (4 == metricsType) {
                params.put("metrics", "sample");
            } else {
                Log.e("PageDataReporter", "unknown metrics type");
                // Returns before sending, but the common fields have already been added to the
                // map.
                return;
            }

            Log.d("report data : " + params.toString());
            JdReporter.getInstance().sendMap(params, "1.0.4", Configuration.MODULE_ACTIVITY, Configuration.ITEM_ACTIVITY);
        } else {
            Log.e("PageDataReporter", "session data shoudn't be null");
        }
    }
}
