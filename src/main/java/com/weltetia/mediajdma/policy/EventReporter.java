/*
 * No setter exists, so every instance keeps the empty name and a null getEventParams, which
 * callers must handle.
 */
package com.weltetia.mediajdma.policy;

import org.json.JSONObject;

/**
 * The event under which network statistics are reported; none is configured by default, so they
 * are not reported.
 */
public class EventReporter {
    private String eventName = "";
    private JSONObject eventParams;

    public String getEventName() {
        return eventName;
    }

    public JSONObject getEventParams() {
        return eventParams;
    }
}
