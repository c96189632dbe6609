/*
 * Times each stage of a single OkHttp call from the listener callbacks and stores the results in
 * one NetworkMetrics object, which is reported when the call ends. callStart stamps the start and
 * resolves a request identity. The DNS, connect, TLS and request-write callbacks record their own
 * intervals, and responseHeadersStart measures the wait from the last byte written to the first
 * response header. The timestamp fields are state shared between callbacks, so each value assumes
 * the callbacks arrive in OkHttp's order for one call. callEnd reports a finished call, while
 * callFailed hands the metrics to the tracker for exception reporting.
 */
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import android.text.TextUtils;

import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.instrumentation.AddressFormatter;
import com.jd.sentry.performance.network.instrumentation.NetworkMetrics;
import com.jd.sentry.performance.network.instrumentation.NetworkTransaction;
import com.jd.sentry.performance.network.setting.OkHttpRequestSetting;
import com.jd.sentry.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class ShooterOkhttp3EventListener extends EventListener {

    /**
     * Fills URL, method and host at call start and reports failed calls.
     */
    private final ShooterOkhttp3Tracker tracker;
    /**
     * One instance per listener; it is finished by complete() either in callEnd or, on failure,
     * inside the tracker.
     */
    private NetworkMetrics metrics;
    /**
     * call 开始
     */
    private long callStartTime;
    /**
     * dns解析开始
     */
    private long dnsStartTime;
    /**
     * tcp连接开始
     */
    private long connectStartTime;
    /**
     * lastPacketTime
     */
    private long lastPacketTime;
    /**
     * lastEventTime
     */
    private long lastEventTime;
    /**
     * 请求头发送开始
     */
    private long requestHeadersStartTime;
    /**
     * 发送请求body开始
     */
    private long requestBodyStartTime;
    /**
     * SSL握手耗时
     */
    private long sslTime;
    /**
     * 安全连接开始
     */
    private long secureConnectStartTime;
    /**
     * 服务器返回数据第一个包结束
     */
    private long firstPacketTime;

    /**
     * Full request URL, set in callStart; used as a log prefix and as the request identity when
     * the resolver returns nothing.
     */
    private String url;

    public ShooterOkhttp3EventListener() {
        tracker = new ShooterOkhttp3Tracker();
        metrics = new NetworkMetrics();
        metrics.setHttpLibType(HttpLibType.OkHttp);
    }

    /**
     * TCP time runs from connectStartTime to the given moment with the TLS time taken out, e.g.
     * connect at 1000, sslTime 120, called at 1300 gives 180. With a pooled connection
     * connectStartTime comes from connectionAcquired, so this is the gap from acquiring to writing
     * headers. Both last-write stamps are reset to the current clock, not to timeMillis.
     */
    private void recordTcpTime(long timeMillis) {
        long tcpTime = timeMillis - connectStartTime - sslTime;
        metrics.setTcpHandshakeTime((int) tcpTime);
        lastEventTime = lastPacketTime = System.currentTimeMillis();
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ":===tcpTime===: " + tcpTime);
    }

    /**
     * Keeps only items with exactly one '=', so "a", "a=" and "a=b=c" are dropped; a repeated key
     * keeps its last value.
     */
    private void putKeyValue(String string, HashMap<String, String> values) {
        String[] s = string.split("=");
        if (s != null && s.length == 2) {
            values.put(s[0], s[1]);
        }
    }

    /**
     * Headers time runs from requestHeadersStart to the given moment. It is written at
     * requestHeadersEnd and again at requestBodyStart, so for requests with a body the later,
     * longer value wins.
     */
    private void recordRequestHeadersTime(long timeMillis) {
        int headersTime = (int) (timeMillis - requestHeadersStartTime);
        metrics.setRequestHeadersTime(headersTime);

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": ===RequestHeadersTime===: " + headersTime);
    }

    /**
     * Splits an '&'-separated string of key=value pairs into a map, e.g. "wl=2&id=7" gives wl to 2
     * and id to 7. Empty or null input yields an empty map, and malformed pairs are skipped by
     * putKeyValue.
     */
    public HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> values = new HashMap<>();
        if (!TextUtils.isEmpty(query)) {
            if (query.contains("&")) {
                String[] split = query.split("&");
                if (split != null && split.length > 0) {
                    for (String string : split) {
                        putKeyValue(string, values);
                    }
                }

            } else {
                putKeyValue(query, values);
            }

        }
        return values;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        long now = System.currentTimeMillis();
        // Time since the last request write (headers end, body end or the stamp from
        // recordTcpTime), so it includes waiting for and reading the response.
        long lastPackageTime = now - lastPacketTime;
        //包到达时的时间
        long responseComeNow = lastPackageTime - firstPacketTime;
        //请求结束的时间，包括body的读取接受,要求CloseableHttpResponse 或者okhttp的responsebody一定要调用close方法
        long allTime = now - callStartTime;

        metrics.setLastPackageTime((int) lastPackageTime);
        NetworkTransaction data = metrics.complete(now);
        if (Log.LOGSWITCH) {
            Log.d("ShooterOkHttp3EventListener", url + ":===lastPackageTime===: " + responseComeNow);
            Log.d("ShooterOkHttp3EventListener", url + ": callEnd(): " + now);
            Log.d("ShooterOkHttp3EventListener", url + ":===allTime===: " + allTime);
        }

        // Failed metrics go to the exception report; otherwise the call is reported only when
        // getTotalTime() is at most 30000, so longer calls are dropped.
        if (metrics.isFailed()) {
            ActionDataReporter.reportException(data);
        } else {
            //上报网络日志
            long timeoutCount = metrics.getTotalTime();
            if (timeoutCount <= 30000) {
                ActionDataReporter.report(data);
            }
        }
    }


    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        long now = System.currentTimeMillis();
        // This is 0 until recordTcpTime, a request write or responseHeadersStart stamps
        // lastEventTime, so a call that fails during DNS gets 0 here.
        long lastPackageTime = lastEventTime > 0L ? now - lastEventTime : 0L;
        //请求结束的时间，包括body的读取接受,要求CloseableHttpResponse 或者okhttp的responsebody一定要调用close方法
        long allTime = now - callStartTime;
        // Adds the first-packet wait, which is 0 if no response header arrived, e.g. 150 plus 500
        // since the last event gives 650.
        int packageArriveTime = (int) (firstPacketTime + lastPackageTime);
        metrics.setLastPackageTime(packageArriveTime);

        if (Log.LOGSWITCH) {
            Log.d("ShooterOkHttp3EventListener", url + ":===lastPackageTime===: " + lastPackageTime);
            Log.d("ShooterOkHttp3EventListener", url + ": callFailed(): " + now);
            Log.d("ShooterOkHttp3EventListener", url + ":===allTime:===" + allTime);
        }
        // The tracker applies the exception, completes the metrics and reports them unless they
        // are marked ignored.
        tracker.onCallFailed(metrics, ioe, now);
    }

    @Override
    public void callStart(Call call) {

        super.callStart(call);
        // callStartTime is the base for the prepare time in dnsStart and connectionAcquired and
        // for allTime.
        callStartTime = System.currentTimeMillis();
        metrics.setStartTime(callStartTime);
        Request request = call.request();
        url = request.url().toString();
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": callStart(): " + callStartTime);

        OkHttpRequestSetting requestSetting = new OkHttpRequestSetting();
        // The identity comes from the configured resolver, which is given the resolved URL and all
        // request parameters; an empty result falls back to the raw URL below.
        String templateId = Sentry.getSentryConfig().getRequestIdentityResolver().generateRequestIdentity(
                requestSetting.resolveUrl(request), requestSetting.collectAllParams(request));

        if (!TextUtils.isEmpty(templateId)) {
            metrics.setRequestIdentity(templateId);
        } else {
            metrics.setRequestIdentity(url);
        }

        // Fills URL, HTTP method and host into the same metrics object.
        tracker.onRequestStart(request, metrics);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": connectEnd(): " + System.currentTimeMillis());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        long now = System.currentTimeMillis();
        // A failed connect attempt still records TCP time up to now, and resets the last-write
        // stamps so that callFailed measures from here.
        recordTcpTime(now);

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": connectFailed(): " + now);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // DNS time runs from dnsStart to connectStart; when no DNS lookup happened, dnsStartTime
        // is still 0 and the value is recorded as 0.
        connectStartTime = System.currentTimeMillis();
        long dnsTime = dnsStartTime > 0L ? connectStartTime - dnsStartTime : 0L;
        metrics.setDnsElapse((int) dnsTime);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ":===dnsTime===: " + dnsTime);
        super.connectStart(call, inetSocketAddress, proxy);

        // The server IP comes from the address being connected to; connectStart runs for each
        // attempt, so a retry overwrites both the IP and connectStartTime.
        String ip = AddressFormatter.format(inetSocketAddress);

        metrics.setServerIp(ip);

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": connectStart(): " + connectStartTime);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        //tcp连接和打开连接算作一步
        //要是没发生tcp connect 算这一步
        if (connectStartTime == 0L) {
            // A zero connectStartTime means no connectStart ran, as with a pooled connection;
            // stamping it here also gives recordTcpTime its base. Prepare time then spans call
            // start to acquisition, e.g. 1000 to 1004 gives 4, in place of the value dnsStart
            // would set.
            connectStartTime = System.currentTimeMillis();
            long prepareTime = connectStartTime - callStartTime;
            metrics.setPrepareRequestTime((int) prepareTime);
            if (Log.LOGSWITCH) {
                Log.d("ShooterOkHttp3EventListener", url + ": connectionAcquired(): " + connectStartTime);
                Log.d("ShooterOkHttp3EventListener", url + ": ===prepareRequestTime===: " + prepareTime);
            }
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ":connectionReleased(): " + System.currentTimeMillis());
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": dnsEnd(): " + System.currentTimeMillis());
    }

    @Override
    public void dnsStart(Call call, String s) {
        // Prepare time is call start to DNS start, e.g. 1000 to 1015 gives 15; dnsStartTime also
        // lets connectStart compute the DNS time.
        dnsStartTime = System.currentTimeMillis();
        super.dnsStart(call, s);
        long prepareTime = dnsStartTime - callStartTime;
        metrics.setPrepareRequestTime((int) prepareTime);

        if (Log.LOGSWITCH) {
            Log.d("ShooterOkHttp3EventListener", url + ": ===prepareRequest===: " + prepareTime);
            Log.d("ShooterOkHttp3EventListener", url + ": dnsStart(): " + dnsStartTime);
        }

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // The end of the upload becomes the new last-write stamp, so responseHeadersStart measures
        // the server wait from here rather than from headers end.
        lastPacketTime = System.currentTimeMillis();
        lastEventTime = lastPacketTime;
        // Body time runs from requestBodyStart, e.g. 2010 to 2090 gives 80; the byte count is
        // stored as bytes sent.
        int requestBodyTime = (int) (lastPacketTime - requestBodyStartTime);
        metrics.setRequestBodyTime(requestBodyTime);
        metrics.setBytesSent2(byteCount);

        if (Log.LOGSWITCH) {
            Log.d("ShooterOkHttp3EventListener", url + ": requestBodyEnd() " + lastEventTime);
            Log.d("ShooterOkHttp3EventListener", url + ": ===RequestBodyTime===: " + requestBodyTime);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        // Only lastPacketTime moves here, not lastEventTime, so callFailed still measures from
        // headers end.
        lastPacketTime = System.currentTimeMillis();
        //认为requestHeadersEnd==requestBodyStart
        requestBodyStartTime = lastPacketTime;
        recordRequestHeadersTime(lastPacketTime);
        super.requestBodyStart(call);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": requestBodyStart(): " + lastPacketTime);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // For a request without a body this is the final last-write stamp used by
        // responseHeadersStart and callEnd.
        lastPacketTime = System.currentTimeMillis();
        lastEventTime = lastPacketTime;

        recordRequestHeadersTime(lastEventTime);

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": requestHeadersEnd(): " + lastEventTime);
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestHeadersStartTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": requestHeadersStart(): " + requestHeadersStartTime);

        // Headers start is taken as the end of connecting, so TCP time is measured up to here.
        recordTcpTime(requestHeadersStartTime);
    }


    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // The long byte count is narrowed to int for the metrics.
        metrics.setResponseBytes((int) byteCount);

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": responseBodyEnd(): " + System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": responseBodyStart(): " + System.currentTimeMillis());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        // Reads the status, content type and a remoteAddress header (the header values may be
        // null), plus values packed into X-MLAAS-AT.
        int code = response.code();
        String contentType = response.header("Content-Type");
        String remoteAddress = response.header("remoteAddress");

        //认证是否有userToken，获取userToken中的waitLevel
        String apiAuthReuqest = response.request().header("X-MLAAS-AT");
        // The request side carries the header added in newCall; a wl value is stored as wait level
        // only when it is non-empty.
        if (!TextUtils.isEmpty(apiAuthReuqest)) {
            HashMap<String, String> apiMap = parseQuery(apiAuthReuqest);
            String apiUserToken = apiMap.get("wl");
            if (!TextUtils.isEmpty(apiUserToken)) {
                metrics.setWaitLevel(apiUserToken);
            }
        }
        //返回userToken，userTokenId
        String apiAuthResponse = response.header("X-MLAAS-AT");
        if (!TextUtils.isEmpty(apiAuthResponse)) {
            HashMap<String, String> apiMap = parseQuery(apiAuthResponse);
            String apiUserToken = apiMap.get("id");
            // Unlike wl, id and hit are stored whenever present, even if empty.
            if (apiUserToken != null) {
                metrics.setUserTokenId(apiUserToken);
            }
            String hit = apiMap.get("hit");
            if (hit != null) {
                metrics.setHit(hit);
            }
        }

        //返回apiRequestId
        String apiRequestId = response.header("X-API-Request-Id");
        if (apiRequestId != null) {
            metrics.setApiRequestId(apiRequestId);
        }

        metrics.setContentType(contentType);
        metrics.setStatusCode2(code);
        metrics.setRemoteAddress(remoteAddress);

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": responseHeadersEnd(): " + System.currentTimeMillis());
    }

    @Override
    public void responseHeadersStart(Call call) {
        // First-packet time is the server wait from the last request write to the first response
        // header, e.g. body end at 2090 and headers at 2240 give 150; callEnd and callFailed reuse
        // it.
        lastEventTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        //收到第一个包的时间
        firstPacketTime = lastEventTime - lastPacketTime;
        metrics.setFirstPackageTime((int) firstPacketTime);

        if (Log.LOGSWITCH) {
            Log.d("ShooterOkHttp3EventListener", url + ": responseHeadersStart(): " + lastEventTime);
            Log.d("ShooterOkHttp3EventListener", url + ":===packageFirstTime===: " + firstPacketTime);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long now = System.currentTimeMillis();
        // sslTime is kept so recordTcpTime can subtract the TLS handshake from the connect
        // interval.
        sslTime = now - secureConnectStartTime;
        metrics.setSslHandshakeTime((int) sslTime);

        if (Log.LOGSWITCH) {
            Log.d("ShooterOkHttp3EventListener", url + ": secureConnectEnd(): " + now);
            Log.d("ShooterOkHttp3EventListener", url + ":===sslTime===: " + sslTime);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        // Stamps the TLS start that secureConnectEnd measures from.
        secureConnectStartTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3EventListener", url + ": secureConnectStart(): " + secureConnectStartTime);
    }
}
