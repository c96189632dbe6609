/*
 * Exposes one lazily created, process-wide instance that owns a single PolicyConfig and forwards
 * every query and report to it. As a result, all callers share the same parameters, counts and
 * switch state. The instance is created inside a class lock with a second null check.
 */
package com.weltetia.mediajdma.policy;

import android.content.Context;

import org.json.JSONObject;

public class PolicyManager {

    private static PolicyManager instance;
    /**
     * Built together with the manager, so the highest limit is fixed when getInstance first
     * creates the instance.
     */
    private PolicyConfig config = new PolicyConfig();

    private PolicyManager() {
    }

    public static PolicyManager getInstance() {
        if (instance == null) {
            synchronized (PolicyManager.class) {
                if (instance == null) {
                    instance = new PolicyManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
    }

    public String getReportUrl() {
        return config.getReportUrl();
    }

    public boolean report(String eventName, JSONObject jsonObject) {
        // Returns false when the config's reporter has no event name or no event params.
        return config.report(eventName, jsonObject);
    }

    public EventReporter getEventReporter() {
        return config.getEventReporter();
    }

    public int getNetworkLimit(String currentNetworkType) {
        return config.getNetworkLimit(currentNetworkType);
    }

    public int getNetworkThreshold(String currentNetworkType) {
        return config.getNetworkThreshold(currentNetworkType);
    }

    public int getHighestLimit() {
        return config.getHighestLimit();
    }

    public PolicyParams getParams() {
        return config.getParams();
    }
  
    public boolean isSwitchOn() {
        // Reads the same SwitchState object that getSwitchState returns.
        return config.getSwitchState().isOn();
    }
    
    public SwitchState getSwitchState() {
        return config.getSwitchState();
    }

    public int getNetworkCount(String currentNetworkType) {
        // Yields 0 for an empty or unrecognized network type.
        return config.getNetworkCount(currentNetworkType);
    }

}
