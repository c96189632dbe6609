/*
 * Singleton holding an optional HttpDns resolver, a flag for whether it is in use, and a count of
 * failures. The flag is copied from the resolver when the resolver is set and can be overridden
 * later. getIpByHost returns null when no resolver is set.
 */
package com.weltetia.jdma.dns;

import com.weltetia.jdma.minterface.HttpDns;

import java.net.InetAddress;

public class HttpDnsManager {

    private static HttpDnsManager instance;
    private HttpDns httpDns;
    private volatile int failureCount = 0;
    private boolean httpDnsEnabled = false;

    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    public void setHttpDns(HttpDns httpDns) {
        this.httpDns = httpDns;
        if (httpDns != null) {
            httpDnsEnabled = httpDns.isHttpDnsEnabled();
        } else {
            httpDnsEnabled = false;
        }
    }

    public boolean isHttpDnsEnabled() {
        if (httpDnsEnabled) {
            return true;
        }
        return false;
    }

    public void resetFailureCount() {
        failureCount = 0;
    }

    public boolean isFailureLimitReached() {
        // The limit counts as reached from the fifth failure on (5 > 4) until resetFailureCount
        // sets the count back to 0.
        return failureCount > 4;
    }

    public InetAddress getIpByHost(String domain) {
        HttpDns dns = httpDns;
        return dns != null ? dns.getIpByHost(domain) : null;
    }

    public void incrementFailureCount() {
        failureCount++;
    }

    public void setHttpDnsEnabled(boolean enabled) {
        this.httpDnsEnabled = enabled;
    }
}
