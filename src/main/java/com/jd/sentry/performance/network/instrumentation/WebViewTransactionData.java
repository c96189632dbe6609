/*
 * Mutable record of one page load, filled field by field through setters and then read out with
 * data2HashMap. Only the url is fixed at construction; every timing starts at 0, the library type
 * at Webview and the network type at an empty string, so any value that was never set is reported
 * as that default. Unlike NetworkTransaction, the map keeps values as boxed Long and Integer
 * objects and the HttpLibType enum itself, not text. The valideData flag is stored beside the data
 * but is not part of the map.
 */
package com.jd.sentry.performance.network.instrumentation;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.TimeFormatter;
import com.jd.sentry.performance.network.HttpLibType;

import java.util.HashMap;

/**
 * One web page load: the phases read from the page's performance timing (ms), its status or
 * error code, and the network it loaded on.
 */
public class WebViewTransactionData {
    private final String url;
    /**
     * Starts as Webview; setLibType can switch it, for example to X5Webview, and a null passed
     * there is put into the map as null.
     */
    private HttpLibType libType = HttpLibType.Webview;
    private long domainLookupTime;
    private long tcpHandshakeTime;
    private long sslHandshakeTime;
    private long firstPackagedTime;
    private long remainingPackagedTime;
    private long networkRequestTime;
    private long domTime;
    private long domParseTime;
    private long domReadyTime;
    private long domRemainingTime;
    private long waitingTime;
    private long totalLoadingTime;
    private int statusCode;
    private int errorCode;
    /**
     * Empty rather than null by default, and held as a string here, where NetworkTransaction keeps
     * the network type as an int.
     */
    private String networkType = "";
    /**
     * False until setValideData(true) is called; nothing in this class sets it on its own, and
     * data2HashMap leaves it out.
     */
    private boolean valideData;

    public WebViewTransactionData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLibType(HttpLibType libType) {
        this.libType = libType;
    }

    public void setDomainLookupTime(long domainLookupTime) {
        this.domainLookupTime = domainLookupTime;
    }

    public void setTcpHandshakeTime(long tcpHandshakeTime) {
        this.tcpHandshakeTime = tcpHandshakeTime;
    }

    public void setSslHandshakeTime(long sslHandshakeTime) {
        this.sslHandshakeTime = sslHandshakeTime;
    }

    public void setFirstPackagedTime(long firstPackagedTime) {
        this.firstPackagedTime = firstPackagedTime;
    }

    public void setRemainingPackagedTime(long remainingPackagedTime) {
        this.remainingPackagedTime = remainingPackagedTime;
    }

    public void setNetworkRequestTime(long networkRequestTime) {
        this.networkRequestTime = networkRequestTime;
    }

    public void setDomTime(long domTime) {
        this.domTime = domTime;
    }

    public void setDomParseTime(long domParseTime) {
        this.domParseTime = domParseTime;
    }

    public void setDomReadyTime(long domReadyTime) {
        this.domReadyTime = domReadyTime;
    }

    public void setDomRemainingTime(long domRemainingTime) {
        this.domRemainingTime = domRemainingTime;
    }

    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }

    public void setTotalLoadingTime(long totalLoadingTime) {
        this.totalLoadingTime = totalLoadingTime;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public boolean isValideData() {
        return valideData;
    }

    public void setValideData(boolean valideData) {
        this.valideData = valideData;
    }

    public HashMap<String, Object> data2HashMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("typeId", Configuration.MODULE_WEBVIEW);
        map.put("chId", Configuration.ITEM_WEBVIEW);
        // occurTime is taken when the map is built, so it gives the report time, not the time the
        // page loaded.
        map.put("occurTime", TimeFormatter.formatNow());
        map.put("url", url);
        // The enum object goes in as is, and each long or int timing is boxed, so a consumer
        // reading the map gets typed values rather than strings.
        map.put("httpLibType", libType);
        map.put("domainLookupTime", domainLookupTime);
        map.put("tcpHandshakeTime", tcpHandshakeTime);
        map.put("sslHandshakeTime", sslHandshakeTime);
        map.put("firstPackagedTime", firstPackagedTime);
        map.put("remainingPackagedTime", remainingPackagedTime);
        map.put("networkRequestTime", networkRequestTime);
        map.put("domTime", domTime);
        map.put("domParseTime", domParseTime);
        map.put("domReadyTime", domReadyTime);
        map.put("domRemainingTime", domRemainingTime);
        map.put("waitingTime", waitingTime);
        map.put("totalLoadingTime", totalLoadingTime);
        // statusCode and errorCode are both written even when 0, so a 0 in each means the matching
        // setter was never called or was given 0.
        map.put("statusCode", statusCode);
        map.put("errorCode", errorCode);
        map.put("networkType", networkType);
        return map;
    }
}
