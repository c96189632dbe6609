/*
 * Holds fixed per-network numbers for sending: a per-request record limit and a due threshold for
 * 2g, 3g, 4g, 5g and wifi, a default pair for other networks, and the report host. Only getters
 * exist, so each instance keeps these starting values.
 */
package com.weltetia.mediajdma.policy;

/**
 * Sending rules per network: the most records in one request (limit), the records that make a send
 * due (threshold), and the report host.
 */
public class PolicyParams {
    /**
     * Limits grow with network speed, from 10 on 2g to 50 on 5g and wifi.
     */
    private int limit2g = 10;
    private int limit3g = 20;
    private int limit4g = 30;
    private int limit5g = 50;
    private int wifiLimit = 50;
    private int defaultLimit = 20;
    /**
     * Thresholds fall as speed grows, from 20 records on 2g to 5 on wifi.
     */
    private int threshold2g = 20;
    private int threshold3g = 15;
    private int threshold4g = 10;
    private int threshold5g = 10;
    private int wifiThreshold = 5;
    private int defaultThreshold = 10;
    private String reportHost = "policy.mediasdk.example";

    public int get2gLimit() {
        return limit2g;
    }

    public int get3gLimit() {
        return limit3g;
    }

    public int get4gLimit() {
        return limit4g;
    }

    public int get5gLimit() {
        return limit5g;
    }

    public int getWifiLimit() {
        return wifiLimit;
    }

    public int getDefaultLimit() {
        return defaultLimit;
    }

    public int get2gThreshold() {
        return threshold2g;
    }

    public int get3gThreshold() {
        return threshold3g;
    }

    public int get4gThreshold() {
        return threshold4g;
    }

    public int get5gThreshold() {
        return threshold5g;
    }

    public int getWifiThreshold() {
        return wifiThreshold;
    }

    public int getDefaultThreshold() {
        return defaultThreshold;
    }

    public String getReportHost() {
        return reportHost;
    }
}
