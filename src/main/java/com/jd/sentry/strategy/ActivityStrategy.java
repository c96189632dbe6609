/*
 * Keeps the page-timing settings as an ActivityPerfContext that is rebuilt from each new rule's
 * param.
 */
package com.jd.sentry.strategy;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.activity.core.ActivityPerfContext;

import org.json.JSONObject;

/**
 * Page timing. Its param builds the ActivityPerfContext (sampleEnable, sampleInterval, fpsEnable,
 * fpsPeriod).
 */
public class ActivityStrategy extends BlockDetectStrategy {
    /**
     * applyParam sets this while the superclass constructor runs. Because the field has no
     * initializer, that value survives once this class's constructor body runs.
     */
    private ActivityPerfContext perfContext;

    public ActivityStrategy() {
        super(Configuration.MODULE_ACTIVITY, Configuration.ITEM_ACTIVITY);
    }

    public ActivityPerfContext getPerfContext() {
        if (perfContext == null) {
            perfContext = ActivityPerfContext.Builder.create().build();
        }
        return perfContext;
    }

    @Override
    protected void applyParam(JSONObject param) {
        // A fresh context is built each time, so a key missing from the param becomes false or 0
        // instead of keeping the previous value.
        perfContext = ActivityPerfContext.Builder.create()
                .setSampleEnabled(param.optBoolean("sampleEnable"))
                .setSampleInterval(param.optInt("sampleInterval"))
                .setFpsEnabled(param.optBoolean("fpsEnable"))
                .setFpsPeriod(param.optInt("fpsPeriod"))
                .build();
    }
}
