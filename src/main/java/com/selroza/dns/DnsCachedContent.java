/*
 * Holds one host's cached HTTP-DNS answer as immutable fields, with the first address treated as
 * the one to use. Its expiry is reckoned from the save time and the ttl; the cache rebuilds a new
 * instance whenever a field has to change.
 */
package com.selroza.dns;

import java.util.ArrayList;

/**
 * One host's HTTP-DNS answer as cached: its addresses fastest first with their speed-test times,
 * the ttl in seconds from when it was saved, the server's separation strategy, and how many times
 * it has expired.
 */
public class DnsCachedContent {
    private final String domain;
    private final ArrayList<String> ipAddressList;
    /**
     * Runs parallel to the address list: entry i is the speed-test time of address i.
     */
    private final ArrayList<Integer> speedTestList;
    private final long ttlSeconds;
    private final long saveTime;
    private final String separateStragy;
    /**
     * Count of expiries seen for this host, carried over when new addresses are saved.
     */
    private final int invalidTimes;

    DnsCachedContent(String domain, ArrayList<String> ipAddressList, ArrayList<Integer> speedTestList,
                     long ttlSeconds, long saveTime, String separateStragy, int invalidTimes) {
        this.domain = domain;
        this.ipAddressList = ipAddressList;
        this.speedTestList = speedTestList;
        this.ttlSeconds = ttlSeconds;
        this.saveTime = saveTime;
        this.separateStragy = separateStragy;
        this.invalidTimes = invalidTimes;
    }

    public String getDomain() {
        return domain;
    }

    public ArrayList<String> getIPAddressList() {
        return ipAddressList;
    }

    public ArrayList<Integer> getSpeedTestList() {
        return speedTestList;
    }

    public String getTargetIpAddress() {
        // An empty list gives null, so callers get no address rather than an exception.
        return ipAddressList.isEmpty() ? null : ipAddressList.get(0);
    }

    public int getTargetSpeedTest() {
        // With no measurement the connect timeout stands in as the slowest possible time.
        return speedTestList.isEmpty() ? SpeedTester.HTTP_CONNECT_TIMEOUT : speedTestList.get(0);
    }

    public String getSeparateStragy() {
        return separateStragy;
    }

    public int getInvalidTimes() {
        return invalidTimes;
    }

    long getTtlSeconds() {
        return ttlSeconds;
    }

    long getSaveTime() {
        return saveTime;
    }

    boolean isExpired() {
        // Saved at 1000 ms with a ttl of 60 s, the entry expires from 61000 ms on; a ttl of 0
        // makes it expired at once.
        return System.currentTimeMillis() - saveTime >= ttlSeconds * 1000;
    }
}
