/*
 * Settings the host app passes to init. The string fields describe the app and device for reports,
 * while the two interfaces are optional.
 */
package com.weltetia.jdma.minterface;

/**
 * What the host app tells the analytics SDK about itself at init.
 */
public class MaInitCommonInfo {
    public String site_id = "";
    public String app_device = "";
    public String appv = "";
    public String appc = "";
    public String build = "";
    public String channel = "";
    public String guid = "";
    /** 1 sends reports gzip-compressed. */
    public int zipFlag = 0;
    public DomainInterface domainInterface;
    /**
     * Null means no resolver of its own; init installs this only when it is set.
     */
    public HttpDns httpDns;

    /** The hosts to use instead of the SDK's own. */
    public interface DomainInterface {
        String getStrategyDomain();

        String getReportDomain();
    }
}
