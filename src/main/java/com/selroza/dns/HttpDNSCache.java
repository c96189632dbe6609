/*
 * Stores each url address's DNS answer as one JSON string in a private preference file and
 * rebuilds it into a DnsCachedContent on read. Saving new addresses resets the save time but keeps
 * the expiry count, while marking invalid raises the count but keeps the save time, so the entry
 * stays expired until new addresses arrive.
 */
package com.selroza.dns;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP-DNS answers kept in the SDK's preferences, one entry per url address.
 */
class HttpDNSCache {

    private final SharedPreferences preferences;

    HttpDNSCache(Context context) {
        preferences = context.getSharedPreferences("selroza_httpdns_cache", Context.MODE_PRIVATE);
    }

    /** A ttl that is not a number keeps the entry for no time. */
    void saveIPPacks(String urlAddress, List<String> ips, List<Integer> rtts, String ttl, String brandId) {
        // The old entry is read only to carry its expiry count into the new one.
        DnsCachedContent old = getCachedContent(urlAddress);
        long ttlSeconds;
        try {
            // For example "300" keeps the entry for 300 s, while "abc" gives 0 and the entry is
            // expired at once.
            ttlSeconds = Long.parseLong(ttl);
        } catch (NumberFormatException e) {
            ttlSeconds = 0;
        }
        // The lists are copied so later changes by the caller do not reach the cached entry.
        save(urlAddress, new DnsCachedContent(HttpDNSUtils.getURLHost(urlAddress), new ArrayList<>(ips), new ArrayList<>(rtts),
                ttlSeconds, System.currentTimeMillis(), brandId, old == null ? 0 : old.getInvalidTimes()));
    }

    /** Counts one more expiry of the entry and gives it with the new count. */
    DnsCachedContent markInvalid(String urlAddress) {
        DnsCachedContent old = getCachedContent(urlAddress);
        if (old == null) {
            return null;
        }
        // Save time and ttl stay the same, so the entry remains expired after marking.
        DnsCachedContent invalid = new DnsCachedContent(old.getDomain(), old.getIPAddressList(), old.getSpeedTestList(),
                old.getTtlSeconds(), old.getSaveTime(), old.getSeparateStragy(), old.getInvalidTimes() + 1);
        save(urlAddress, invalid);
        return invalid;
    }

    DnsCachedContent getCachedContent(String urlAddress) {
        // The full url address is the key, so urls with the same host but different paths are
        // cached apart.
        String text = preferences.getString(urlAddress, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            JSONArray ipArray = json.getJSONArray("ips");
            JSONArray rttArray = json.getJSONArray("rtts");
            ArrayList<String> ips = new ArrayList<>();
            ArrayList<Integer> rtts = new ArrayList<>();
            // The address array sets the count; an rtt array shorter than it throws and the entry
            // reads as absent.
            for (int i = 0; i < ipArray.length(); i++) {
                ips.add(ipArray.getString(i));
                rtts.add(rttArray.getInt(i));
            }
            return new DnsCachedContent(json.getString("domain"), ips, rtts, json.getLong("ttl"),
                    json.getLong("saveTime"), json.getString("strategy"), json.getInt("invalid"));
        } catch (JSONException e) {
            return null;
        }
    }

    private void save(String urlAddress, DnsCachedContent content) {
        try {
            JSONObject json = new JSONObject();
            json.put("domain", content.getDomain());
            json.put("ips", new JSONArray(content.getIPAddressList()));
            json.put("rtts", new JSONArray(content.getSpeedTestList()));
            json.put("ttl", content.getTtlSeconds());
            json.put("saveTime", content.getSaveTime());
            json.put("strategy", content.getSeparateStragy());
            json.put("invalid", content.getInvalidTimes());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate read already sees the entry.
            preferences.edit().putString(urlAddress, json.toString()).apply();
        } catch (JSONException e) {
            // a content that can't be written is not cached
        }
    }
}
