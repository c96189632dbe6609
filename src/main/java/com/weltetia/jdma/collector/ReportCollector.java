/*
 * Singleton that turns page-view, click and exposure parameters into flat string maps and hands
 * them to the report engine. Each event gets the caller's extra fields first, then the fixed
 * fields for type, time, pin and current page, so those fixed keys override extras of the same
 * name. Events are dropped while no engine is set or collection is off.
 */
package com.weltetia.jdma.collector;

import com.weltetia.jdma.common.utils.GlobalConfig;
import com.weltetia.jdma.engine.ReportEngineImpl;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the app's page views, clicks and exposures into event records for the engine.
 */
public class ReportCollector {
    private static final ReportCollector INSTANCE = new ReportCollector();
    /**
     * volatile because events may arrive on any thread while init or release changes it.
     */
    private volatile ReportEngineImpl engine;
    private volatile String currentPage = "";

    public static ReportCollector getInstance() {
        return INSTANCE;
    }

    public void setEngine(ReportEngineImpl engine) {
        this.engine = engine;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }

    public void release() {
        engine = null;
    }

    private HashMap<String, String> base(String type, String pin, Map<String, String> extra) {
        HashMap<String, String> event = new HashMap<>();
        if (extra != null) {
            event.putAll(extra);
        }
        // For example, a page view with extras {"typ":"x","k":"v"} ends up with typ=pv and k=v.
        event.put("typ", type);
        event.put("ctm", String.valueOf(System.currentTimeMillis()));
        event.put("pin", pin == null ? "" : pin);
        // An empty string until setCurrentPage is first called.
        event.put("ctp", currentPage);
        return event;
    }

    public void report(HashMap<String, String> event, String path) {
        // Read once into a local, so a concurrent release can't null it between the check and the
        // call.
        ReportEngineImpl current = engine;
        if (current != null && GlobalConfig.collectEnabled) {
            current.addRecord(event, path);
        }
    }

    public void collectPv(PvInterfaceParam param) {
        HashMap<String, String> event = base("pv", param.pin, param.map);
        event.put("page_id", param.page_id);
        event.put("page_name", param.page_name);
        event.put("sku", param.sku);
        report(event, "pv");
    }

    public void collectClick(ClickInterfaceParam param) {
        HashMap<String, String> event = base("cl", param.pin, param.map);
        event.put("event_id", param.event_id);
        event.put("page_id", param.page_id);
        report(event, "cl");
    }

    public void collectExposure(ExposureInterfaceParam param) {
        HashMap<String, String> event = base("ep", param.pin, param.map);
        event.put("page_id", param.page_id);
        event.put("page_name", param.page_name);
        event.put("sku", param.sku);
        report(event, "ep");
    }
}
