/*
 * Counts records per network type in one process-wide map: add bumps a key's counter, and the
 * getters read the fixed keys "2g", "3g", "4g", "5g" and "wifi". The map is static, so every
 * instance sees the same counts.
 */
package com.weltetia.mediajdma.policy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Records sent per network type since the process started.
 */
public class LocalPolicyCache {
    private static final ConcurrentHashMap<String, AtomicInteger> SENT = new ConcurrentHashMap<>();

    public static void add(String networkType, int n) {
        // String.valueOf turns a null type into the key "null", since ConcurrentHashMap takes no
        // null keys; e.g. add("4g", 3) then add("4g", 2) makes get4gCount return 5.
        SENT.computeIfAbsent(String.valueOf(networkType), k -> new AtomicInteger()).addAndGet(n);
    }

    private static int get(String networkType) {
        AtomicInteger count = SENT.get(networkType);
        return count == null ? 0 : count.get();
    }

    public int get2gCount() {
        return get("2g");
    }

    public int get3gCount() {
        return get("3g");
    }

    public int get4gCount() {
        return get("4g");
    }

    public int get5gCount() {
        return get("5g");
    }

    public int getWifiCount() {
        return get("wifi");
    }
}
