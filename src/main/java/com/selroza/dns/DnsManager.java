/*
 * Resolves a url's host through HTTP-DNS, answering from the preference cache while the entry is
 * live. An expired entry has its expiry count raised and is uploaded with the device's id before a
 * fetch thread asks the DNS server again, with the handler passed on for the new answer.
 */
package com.selroza.dns;

import android.content.Context;

import com.selroza.datacollector.UploadDNSDataManager;
import com.selroza.risk.device.identity.SecureSettings;
import com.selroza.tools.DeviceInfo;

/**
 * The HTTP-DNS entry: resolves a url's host to its fastest address. A live cache entry answers at
 * once; an expired one has its speed metrics uploaded before a new fetch replaces it.
 */
public class DnsManager {

    private static final String DNS_SERVER = "httpdns.resolver.example";
    private static final String FUNC_LIST = "httpdns";

    /** Gets the url, the fastest address (null on failure) and an HttpDNSUtils status. */
    public interface DnsHandler {
        void onReceive(String urlAddress, String ip, String result);
    }

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile DnsManager instance;

    private final Context context;

    private DnsManager(Context context) {
        // The application context is kept, so the singleton holds no activity; only the first
        // caller's context is used.
        this.context = context.getApplicationContext();
    }

    public static DnsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DnsManager.class) {
                if (instance == null) {
                    instance = new DnsManager(context);
                }
            }
        }
        return instance;
    }

    public void resolve(String urlAddress, DnsHandler handler) {
        // The cache reads preferences on each call, so the newest saved entry is always seen.
        HttpDNSCache cache = new HttpDNSCache(context);
        DnsCachedContent cached = cache.getCachedContent(urlAddress);
        if (cached != null && !cached.isExpired()) {
            // A live hit answers synchronously on the caller's thread, with the fastest address.
            handler.onReceive(urlAddress, cached.getTargetIpAddress(), HttpDNSUtils.HTTP_SUCCESS);
            return;
        }
        if (cached != null) {
            UploadDNSDataManager uploader = new UploadDNSDataManager(context);
            // markInvalid saves and returns the entry with its expiry count raised by one, so the
            // upload carries the new count.
            uploader.uploadDNSDataSetContent(cache.markInvalid(urlAddress), SecureSettings.getAndroidId(context), FUNC_LIST);
            uploader.uploadData();
        }
        HttpDNSUtils utils = new HttpDNSUtils(context);
        // The third argument is 1 when an expired entry existed and 0 when the host had none.
        String dnsUrl = utils.parseURLAddress(urlAddress, DNS_SERVER, cached != null ? 1 : 0, DeviceInfo.SDK_VERSION);
        new FetchThread(context, handler, urlAddress, utils.getURLPort(urlAddress), utils.getURLProtocal(urlAddress), dnsUrl).start();
    }
}
