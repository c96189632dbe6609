/*
 * Ties the activity lifecycle to reporting. Resuming an activity stores its fully qualified class
 * name as the collector's current page, and pausing it makes the engine flush.
 */
package com.weltetia.jdma.tracker;

import android.app.Activity;

import com.weltetia.jdma.collector.ReportCollector;
import com.weltetia.jdma.engine.ReportEngineImpl;

/**
 * Follows the page in front: its name goes with each event, and leaving it sends what waits.
 */
public class ActivityReporter {
    private final ReportEngineImpl engine;

    public ActivityReporter(ReportEngineImpl engine) {
        this.engine = engine;
    }

    public void onResume(Activity activity) {
        ReportCollector.getInstance().setCurrentPage(activity.getClass().getName());
    }

    public void onPause() {
        engine.flush();
    }
}
