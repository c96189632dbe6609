/*
 * Keeps the latest metrics object per host in a process-wide concurrent map; a later record for
 * the same host replaces the earlier one, and a null host or null metrics is ignored, which also
 * keeps ConcurrentHashMap from throwing on null.
 */
package com.jd.sentry.performance.network.metrics.host;

import com.jd.sentry.performance.network.instrumentation.NetworkMetrics;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest request metrics per host, where per-host timings are handed on.
 */
public class HostMetricsRecorder {
    private static final ConcurrentHashMap<String, NetworkMetrics> LATEST = new ConcurrentHashMap<>();

    public static void record(String host, NetworkMetrics metrics) {
        if (host != null && metrics != null) {
            LATEST.put(host, metrics);
        }
    }
}
