/*
 * Sends an upgrade stats report to the "openStats" endpoint on a background executor and, when the
 * server confirms, saves the installed version to preferences. buildParams collects the app key,
 * user id, sign, a fixed SDK version string and the upgrade type passed to the constructor.
 * reportInstalledVersion posts that body and parses the reply.
 */
package com.weltetia.sdk.jdupgrade.inner;

import android.text.TextUtils;

import com.weltetia.sdk.jdupgrade.inner.helper.LogHelper;
import com.weltetia.sdk.jdupgrade.inner.helper.EidParser;
import com.weltetia.sdk.jdupgrade.inner.helper.EidResult;
import com.weltetia.sdk.jdupgrade.inner.helper.SpHelper;

import org.json.JSONObject;

class UpgradeStatsReporter {
    /**
     * Set once in the constructor and sent unchanged as "upgradeType" in every report.
     */
    private int upgradeType;

    UpgradeStatsReporter(int type) {
        this.upgradeType = type;
    }


    /**
     * Builds the request body for the stats report.
     *
     * @return JSONObject
     */
    private JSONObject buildParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("appKey", AppContext.getAppKey());
            object.put("userId", AppContext.getUserId());
            object.put("sign", EidResult.getSign());
            object.put("sdkVersion", "2.0.2");
            object.put("upgradeType", upgradeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Reports the installed version in the background and records it once the server answers with state 200.
     */
    public void reportInstalledVersion() {
        EidResult.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Without a network nothing is sent and nothing is stored.
                if (EidParser.isNetworkAvailable()) {
                    String content = EidResult.post("openStats", buildParams());
                    LogHelper.debug("NetworkHelper", "ReportInstalledApkType:" + content);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // optString gives an empty string when "state" is absent, so a reply
                            // without it counts as a failure.
                            String state = jsonObject.optString("state");
                            if ("200".equals(state)) {
                                // Stores the version name and version code joined by a fixed
                                // separator string.
                                SpHelper.putString("VERSION_HAS_INSTALLED", AppContext.getVersionName() + "(O\ufe4f0)" + AppContext.getVersionCode());
                                LogHelper.info("", "currentVersion stats report success!");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
