/*
 * Wraps a data object in an event carrying the event name and the last set network type, and
 * passes it as a string to JDMA.sendPlayerDateInTime, returning that call's result.
 */
package com.weltetia.mediajdma.policy;

import com.weltetia.mediajdma.JDMA;
import com.weltetia.mediajdma.minterface.PlayerDataInTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports statistics of one network type as an event of its own.
 */
public class NetworkStats {
    /**
     * Volatile so a type set on one thread is seen by report on another; it stays "unknown" until
     * set.
     */
    private volatile String networkType = "unknown";

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /** False when the SDK is not started or the event can't be built. */
    public boolean report(String eventName, JSONObject data) {
        try {
            JSONObject event = new JSONObject();
            event.put("event_id", eventName);
            event.put("network", networkType);
            // A null data object removes the key, so the event then has no "data" field.
            event.put("data", data);
            return JDMA.sendPlayerDateInTime(null, new PlayerDataInTime(event.toString()), 0);
        } catch (JSONException e) {
            return false;
        }
    }
}
