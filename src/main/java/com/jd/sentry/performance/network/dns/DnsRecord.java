/*
 * Immutable result of one lookup, built by DnsCache.getRecord: connectTime holds the lookup's
 * elapsed milliseconds, and networkType holds the ConnectivityManager type, or -1 when no active
 * network was found.
 */
package com.jd.sentry.performance.network.dns;

/**
 * What one host lookup gave: the address, how long the lookup took and the network it ran on.
 */
public class DnsRecord {
    private final String serverIp;
    private final int connectTime;
    private final int networkType;

    public DnsRecord(String serverIp, int connectTime, int networkType) {
        this.serverIp = serverIp;
        this.connectTime = connectTime;
        this.networkType = networkType;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getConnectTime() {
        return connectTime;
    }

    public int getNetworkType() {
        return networkType;
    }
}
