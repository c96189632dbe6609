/*
 * Parses the server's check answer into a state code and three optional JSON sections, and derives
 * from the state whether a version is on offer and whether it is forced.
 */
package com.weltetia.sdk.jdupgrade;

import org.json.JSONObject;

/**
 * The answer of a version check. state: 300 no new version, 301 and 302 a new version to offer,
 * 303 a new version that must be installed.
 */
public class VersionInfo {
    /**
     * Public and mutable; parse fills it, and any field may be reassigned afterwards.
     */
    public int state;
    public JSONObject remindInfo;
    public JSONObject packageInfo;
    public JSONObject customInfo;

    public static VersionInfo parse(JSONObject data) {
        VersionInfo info = new VersionInfo();
        // A missing state reads as 300, so an answer without one offers no version.
        info.state = data.optInt("state", 300);
        // Each section is null when absent or when it is not a JSON object.
        info.remindInfo = data.optJSONObject("remindInfo");
        info.packageInfo = data.optJSONObject("packageInfo");
        info.customInfo = data.optJSONObject("customInfo");
        return info;
    }

    public boolean hasNewVersion() {
        // Any state other than 301, 302 or 303, such as 300 or 500, means no new version.
        return state == 301 || state == 302 || state == 303;
    }

    public boolean isForceUpgrade() {
        // && binds tighter than ||, so state 303 forces the upgrade whatever remindInfo says.
        return state == 303 || remindInfo != null && remindInfo.optBoolean("forceUpgrade");
    }
}
