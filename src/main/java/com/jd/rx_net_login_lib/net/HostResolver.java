/*
 * An in-memory OkHttp CookieJar keyed by exact host name and shared through one instance. Saving
 * merges the new cookies into the host's list by name; loading returns the ones not yet expired.
 * Cookies last only as long as the process.
 */
package com.jd.rx_net_login_lib.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The network client's cookies, by host; resolveHost gives the cookies a host has set (for the web views). */
public class HostResolver implements CookieJar {
    private static final HostResolver INSTANCE = new HostResolver();

    private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    public List<Cookie> resolveHost(String host) {
        List<Cookie> list = cookies.get(host);
        // Returns a fresh list, so callers may change it without touching the store.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> received) {
        // The list is built fully and then put back whole, so readers never see it half-updated.
        List<Cookie> list = new ArrayList<>(resolveHost(url.host()));
        for (Cookie cookie : received) {
            // Walks backwards so removals don't shift unvisited entries; a new cookie replaces any
            // with the same name, whatever its domain or path.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).name().equals(cookie.name())) {
                    list.remove(i);
                }
            }
            list.add(cookie);
        }
        cookies.put(url.host(), list);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (Cookie cookie : resolveHost(url.host())) {
            // Expired cookies are skipped but stay stored until a save for that host replaces
            // them.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                out.add(cookie);
            }
        }
        return out;
    }
}
