/*
 * Public entry point of the analytics SDK. init builds the report engine once and hands it to the
 * shared ReportCollector. When the application context is an Application, it also registers an
 * activity lifecycle tracker whose events go through the same collector. The send methods pass
 * events to the collector, which drops them until acceptProtocal has turned collection on and init
 * has set an engine, so calls made before init are not kept.
 */
package com.weltetia.jdma;

import android.app.Application;
import android.content.Context;

import com.weltetia.jdma.collector.ReportCollector;
import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.jdma.dns.HttpDnsManager;
import com.weltetia.jdma.engine.ReportEngineImpl;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.weltetia.jdma.runtime.ActivityLifecycleTracker;
import com.weltetia.jdma.tracker.ActivityReporter;

import java.util.HashMap;

/**
 * The analytics SDK's entry: start it once, then send page views, clicks and exposures. Nothing
 * is collected until the user accepted the privacy protocol.
 */
public class JDMaInterface {
    /**
     * Set only by init; once it is non-null the SDK counts as started and later init calls return
     * at once.
     */
    private static ReportEngineImpl engine;

    public static void acceptProtocal(boolean accepted) {
        // The collector reads this flag on every event, so turning it off stops further events at
        // once.
        GlobalConfig.collectEnabled = accepted;
    }

    public static void setShowLog(boolean show) {
        LogUtil.setDebug(show);
    }

    public static synchronized void init(Context context, MaInitCommonInfo info) {
        if (engine != null || context == null || info == null) {
            return;
        }
        if (info.httpDns != null) {
            HttpDnsManager.getInstance().setHttpDns(info.httpDns);
        }
        engine = new ReportEngineImpl(context, info);
        engine.init();
        ReportCollector.getInstance().setEngine(engine);
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(app, new ActivityReporter(engine));
            tracker.setListener(new ActivityLifecycleTracker.EventListener() {
                @Override
                public void report(HashMap<String, String> params, String type) {
                    ReportCollector.getInstance().report(params, type);
                }
            });
            ((Application) app).registerActivityLifecycleCallbacks(tracker);
        }
    }

    /**
     * context and info are not used here; only a non-null param is forwarded.
     */
    public static void sendPvData(Context context, MaInitCommonInfo info, PvInterfaceParam param) {
        if (param != null) {
            ReportCollector.getInstance().collectPv(param);
        }
    }

    public static void sendClickData(Context context, MaInitCommonInfo info, ClickInterfaceParam param) {
        if (param != null) {
            ReportCollector.getInstance().collectClick(param);
        }
    }

    public static void sendExposureData(Context context, MaInitCommonInfo info, ExposureInterfaceParam param) {
        if (param != null) {
            ReportCollector.getInstance().collectExposure(param);
        }
    }
}
