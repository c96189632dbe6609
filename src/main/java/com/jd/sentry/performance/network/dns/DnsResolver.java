/*
 * Static facade over one process-wide DnsCache. getServerIp and the cache's getters all go through
 * getRecord, which on first use of a key resolves its host with InetAddress.getByName, blocking
 * the calling thread, and stores the result. Only successes are stored, so a key that fails is
 * looked up again on every call.
 */
package com.jd.sentry.performance.network.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jd.sentry.Sentry;

import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the hosts of timed requests once each and keeps the result per address ("host:port")
 * or per raw url. The handshake times come from socket hooks this build does not have, so they
 * stay 0.
 */
public class DnsResolver {
    /**
     * Shared by every caller for the life of the process; entries are never removed, so the map
     * grows with each distinct address or url key.
     */
    private static final DnsCache CACHE = new DnsCache();

    public static DnsCache getDnsCache() {
        return CACHE;
    }

    public static String getServerIp(String address) {
        DnsRecord record = CACHE.getRecord(address);
        // Gives an empty string rather than null when the key is empty, has no host or fails to
        // resolve, so the result can go straight into a report.
        return record == null ? "" : record.getServerIp();
    }

    public static int getSslHandshakeTime(String address) {
        return 0;
    }

    public static int getTcpHandshakeTime(String address) {
        return 0;
    }

    public static int getTcpHandshakeTimeByUri(String rawUrl) {
        return 0;
    }

    public static class DnsCache {
        /**
         * A concurrent map lets several request threads read and insert without locking; two
         * threads missing the same key at once may both resolve it, and the later put wins.
         */
        private final ConcurrentHashMap<String, DnsRecord> records = new ConcurrentHashMap<>();

        /**
         * Looks the host of an address or url up on first use; null when it can't be resolved.
         */
        public DnsRecord getRecord(String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            DnsRecord record = records.get(key);
            if (record == null) {
                // A key with no host, or one that fails to resolve, returns null here and leaves
                // no entry behind.
                String host = hostOf(key);
                if (TextUtils.isEmpty(host)) {
                    return null;
                }
                try {
                    // elapsedRealtime is monotonic, so wall clock changes don't skew the figure,
                    // which covers only the blocking getByName call: a start of 1000 and an end of
                    // 1045 give a connectTime of 45.
                    long start = SystemClock.elapsedRealtime();
                    InetAddress address = InetAddress.getByName(host);
                    int elapsed = (int) (SystemClock.elapsedRealtime() - start);
                    record = new DnsRecord(address.getHostAddress(), elapsed, currentNetworkType());
                    records.put(key, record);
                } catch (Exception e) {
                    return null;
                }
            }
            return record;
        }

        public int getConnectTime(String address) {
            DnsRecord record = getRecord(address);
            // Also 0 when the key can't be resolved, which looks the same as a lookup that took
            // under 1 ms.
            return record == null ? 0 : record.getConnectTime();
        }

        public int getNetworkType(String address) {
            DnsRecord record = getRecord(address);
            // 0 when unresolved, while a resolved record taken with no active network holds -1.
            return record == null ? 0 : record.getNetworkType();
        }

        private static String hostOf(String key) {
            // Keys with a scheme are parsed as urls and only their host is kept, so two urls on
            // one host resolve and cache separately under their own keys.
            if (key.contains("://")) {
                try {
                    return new URL(key).getHost();
                } catch (Exception e) {
                    return null;
                }
            }
            // Otherwise the text before the last colon is the host, so "h1:443" gives "h1"; with
            // no colon, or a colon only at index 0, the whole key is used.
            int colon = key.lastIndexOf(':');
            return colon > 0 ? key.substring(0, colon) : key;
        }

        private static int currentNetworkType() {
            try {
                ConnectivityManager cm = (ConnectivityManager) Sentry.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info == null ? -1 : info.getType();
            } catch (Throwable t) {
                return -1;
            }
        }
    }
}
