/*
 * Reports app startup timings once per process. The first reportStartUp call either clears
 * PerfManager's sessions when startup timing is disabled, or builds a list that starts with the
 * system launch record. Page sessions with a positive time cost follow it, all sharing one session
 * id. That list goes to the configured startup strategy, and then the sessions are cleared.
 */
package com.jd.sentry.report.startup;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.startup.PerfHolder;
import com.jd.sentry.performance.startup.PerfManager;
import com.jd.sentry.performance.startup.StartUpSession;
import com.jd.sentry.util.Log;
import com.jd.sentry.util.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动时间统计
 */

public class SdkInitializer {

    /**
     * Set before any work, so a second call does nothing even if the first one threw or found no
     * data.
     */
    private boolean started = false;
    public static final String TAG = SdkInitializer.class.getSimpleName();

    public static synchronized SdkInitializer getInstance() {
        if (_this == null) {
            _this = new SdkInitializer();
        }
        return _this;

    }

    private ArrayList<HashMap<String, String>> collectStartUpData() {
        ArrayList<HashMap<String, String>> params = null;

        // 系统启动时间
        String sessionId = SystemInfo.createSessionId();
        PerfHolder sysStartUp = new PerfHolder();
        HashMap<String, String> sysLaunch = sysStartUp.buildLaunchData(sessionId);

        // Without system launch data the method returns null, nothing is reported and
        // PerfManager's sessions stay uncleared.
        if (sysLaunch != null) {
            params = new ArrayList<>();
            params.add(sysLaunch);

            // 其他页面启动时间
            Map<String, StartUpSession> sessions = PerfManager.getInstance().getSessions();
            for (Map.Entry<String, StartUpSession> entry : sessions.entrySet()) {
                StartUpSession session = entry.getValue();
                // Sessions without a positive cost are left out of the report.
                if (session.timeCost > 0) {
                    params.add(session.toReportData(sessionId));
                }
            }
        }

        return params;
    }

    public void reportStartUp() {
        try {

            // Any Throwable from collecting or reporting is caught below and only printed.
            if(!started){
                started = true;
                if(!Sentry.getSentryConfig().isEnableStartUpTime()){
                    PerfManager.getInstance().clear();
                    return;
                }

                ArrayList<HashMap<String, String>> params = collectStartUpData();

                if (Log.LOGSWITCH) {
                    Log.d("online upload  StartUp data ..." + params);
                }

                // Sessions are cleared only after a non-empty report is handed to the strategy.
                if (params != null && params.size() > 0) {
                    Sentry.getSentryConfig().getStartUpStratety().report(params);
                    PerfManager.getInstance().clear();
                }
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    private static SdkInitializer _this = null;
}
