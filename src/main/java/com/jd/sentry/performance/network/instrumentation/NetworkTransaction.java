/*
 * Holds one completed request's figures and flattens them into a string map for reporting. Most
 * values are fixed in the constructor, while the timing, server and network fields also have
 * setters, so they can be filled in after construction but before toHashMap is called. Numeric and
 * enum fields go through String.valueOf, so a null requestMethod or httpLibType becomes the text
 * "null". String fields such as url, errorInfo and contentType are stored as they are, null
 * included.
 */
package com.jd.sentry.performance.network.instrumentation;

import com.jd.sentry.Configuration;
import com.jd.sentry.performance.block.util.TimeFormatter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * One finished request as it is reported: built by NetworkMetrics when the request completes.
 * Times are in ms.
 */
public class NetworkTransaction {
    private final String url;
    private final String requestIdentity;
    private final int elapsedTime;
    private final int statusCode;
    /**
     * Public and not final, unlike its neighbours, so it can be changed after construction;
     * toHashMap reports whatever value it holds at that moment.
     */
    public int errorCode;
    private final long bytesSent;
    private final long bytesReceived;
    private final String appData;
    private final String formattedUrlParams;
    private final HttpMethod requestMethod;
    private final HttpLibType httpLibType;
    private final int inputSize;
    private final int retryCount;
    private final int networkPriority;
    private final int responseBytes;
    /**
     * dnsElapse, tcpHandshakeTime, sslHandshakeTime and contentType start from the constructor but
     * stay writable, so a later setter call replaces the value the constructor stored.
     */
    private int dnsElapse;
    private int tcpHandshakeTime;
    private int sslHandshakeTime;
    private String contentType;
    private final String errorInfo;
    private final boolean instrumentationDisabled;
    private final String tag;
    private final String netCode;
    private final String accessPoint;
    private final String cellId;
    private final String sourceTag;
    /**
     * connectTime and networkType have no constructor argument, so they stay 0 until their setters
     * are called.
     */
    private int connectTime;
    private int transferTime;
    private int networkType;
    /**
     * serverIp and networkInfo default to empty strings, so a report carries "" rather than null
     * when no setter was called; passing null to a setter still puts null in the map.
     */
    private String serverIp = "";
    private String networkInfo = "";
    /**
     * Owned by this object: setExtras copies entries in rather than keeping the caller's map, so
     * later changes to that map don't show up here.
     */
    private final HashMap<String, Object> extras = new HashMap<>();

    /**
     * Takes every figure positionally, and many neighbouring parameters share a type (int, long or
     * String), so swapped arguments still compile and land in the wrong report keys.
     */
    public NetworkTransaction(String url, String requestIdentity, int elapsedTime, int statusCode, int errorCode,
                              long bytesSent, long bytesReceived, String appData, String formattedUrlParams,
                              HttpMethod requestMethod, HttpLibType httpLibType, int inputSize, int retryCount,
                              int networkPriority, int responseBytes, int dnsElapse, int tcpHandshakeTime,
                              int sslHandshakeTime, String contentType, String errorInfo,
                              boolean instrumentationDisabled, String tag, String netCode, String accessPoint,
                              String cellId, String sourceTag) {
        this.url = url;
        this.requestIdentity = requestIdentity;
        this.elapsedTime = elapsedTime;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.appData = appData;
        this.formattedUrlParams = formattedUrlParams;
        this.requestMethod = requestMethod;
        this.httpLibType = httpLibType;
        this.inputSize = inputSize;
        this.retryCount = retryCount;
        this.networkPriority = networkPriority;
        this.responseBytes = responseBytes;
        this.dnsElapse = dnsElapse;
        this.tcpHandshakeTime = tcpHandshakeTime;
        this.sslHandshakeTime = sslHandshakeTime;
        this.contentType = contentType;
        this.errorInfo = errorInfo;
        this.instrumentationDisabled = instrumentationDisabled;
        this.tag = tag;
        this.netCode = netCode;
        this.accessPoint = accessPoint;
        this.cellId = cellId;
        this.sourceTag = sourceTag;
    }

    public String getUrl() {
        return url;
    }

    public String getErrorMessage() {
        return errorInfo;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getTransferTime() {
        return transferTime;
    }

    public int getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public int getSslHandshakeTime() {
        return sslHandshakeTime;
    }

    public void setSslHandshakeTime(int sslHandshakeTime) {
        this.sslHandshakeTime = sslHandshakeTime;
    }

    public int getTcpHandshakeTime() {
        return tcpHandshakeTime;
    }

    public void setTcpHandshakeTime(int tcpHandshakeTime) {
        this.tcpHandshakeTime = tcpHandshakeTime;
    }

    public void setDnsElapse(int dnsElapse) {
        this.dnsElapse = dnsElapse;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }

    /**
     * The library-specific figures NetworkMetrics collected beside the standard ones.
     */
    public void setExtras(Map<String, Object> extras) {
        // Clearing first makes each call replace the earlier extras rather than merge with them;
        // passing null leaves the transaction with none.
        this.extras.clear();
        if (extras != null) {
            this.extras.putAll(extras);
        }
    }

    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("typeId", Configuration.MODULE_NETWORK);
        map.put("chId", Configuration.ITEM_NETWORK);
        // occurTime is taken when the map is built, not when the request ran, so two calls on the
        // same transaction can give different times.
        map.put("occurTime", TimeFormatter.formatNow());
        map.put("url", url);
        map.put("requestIdentity", requestIdentity);
        map.put("elapsedTime", String.valueOf(elapsedTime));
        map.put("statusCode", String.valueOf(statusCode));
        map.put("errorCode", String.valueOf(errorCode));
        map.put("errorInfo", errorInfo);
        map.put("bytesSent", String.valueOf(bytesSent));
        map.put("bytesReceived", String.valueOf(bytesReceived));
        map.put("responseBytes", String.valueOf(responseBytes));
        map.put("requestMethod", String.valueOf(requestMethod));
        map.put("httpLibType", String.valueOf(httpLibType));
        map.put("contentType", contentType);
        map.put("dnsElapse", String.valueOf(dnsElapse));
        map.put("tcpHandshakeTime", String.valueOf(tcpHandshakeTime));
        map.put("sslHandshakeTime", String.valueOf(sslHandshakeTime));
        map.put("connectTime", String.valueOf(connectTime));
        map.put("transferTime", String.valueOf(transferTime));
        map.put("serverIp", serverIp);
        map.put("networkType", String.valueOf(networkType));
        map.put("networkInfo", networkInfo);
        map.put("retryCount", String.valueOf(retryCount));
        map.put("netCode", netCode);
        map.put("tag", tag);
        // Extras go in last and can overwrite standard keys: an extra named "statusCode" with
        // value 200 replaces the constructor's status with "200".
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        // Builds a fresh map on each call, so every printout carries a new occurTime.
        return "NetworkTransaction" + toHashMap();
    }
}
