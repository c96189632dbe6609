/*
 * Collects the measurements of one network request and turns them into a NetworkTransaction. The
 * constructor stamps the start time and reads whether network instrumentation is enabled, and
 * setters fill fields while the request runs. A private State moves from READY to SENT through
 * setBytesSent2, and to COMPLETE through complete or finish. The URL is locked once SENT, and the
 * error and byte setters behave differently once COMPLETE. Completing builds the transaction once,
 * checks the URL, request identity and times, adds DNS, handshake and server IP data, clamps
 * inconsistent timings and attaches the extras map.
 */
package com.jd.sentry.performance.network.instrumentation;

import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.util.NetworkUtils;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.HttpMethod;
import com.jd.sentry.performance.network.dns.DnsRecord;
import com.jd.sentry.performance.network.dns.DnsResolver;
import com.jd.sentry.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class NetworkMetrics {
    public static final String TAG = NetworkMetrics.class.getSimpleName();

    /**
     * States are compared by ordinal, so their order matters: hasBeenSent and isComplete test ">="
     * against SENT and COMPLETE.
     */
    private enum State {
        READY,
        SENT,
        COMPLETE
    }

    private long startTime;
    private long endTime;
    private long bytesReceived;
    private long bytesSent;
    private int responseBytes;
    private int statusCode;
    private String url;
    private int errorCode;
    private String errorInfo;
    private String appData;
    private String authorization;
    private String formattedUrlParams;
    private String rawUrl;
    private String contentType;
    private int inputSize;
    private NetworkTransaction transactionData;
    private String tag;
    /**
     * Fixed at construction from the Sentry config and passed into the transaction. isIgnored
     * reports it.
     */
    private boolean instrumentationDisabled;
    private int retryCount;
    private int networkType;
    private int networkPriority;
    private String carrier;
    private int dnsElapse;
    private int tcpHandshakeTime;
    private int sslHandshakeTime;
    private String serverIp;
    private String requestIdentity;
    private String contentTypeHeader;
    private String netCode;
    private String accessPoint;
    private String cellId;
    private String sourceTag;

    private boolean finished;
    private State state;

    private HttpMethod requestMethod;
    private HttpLibType httpLibType;

    public ConcurrentHashMap<String, String> requestHeaders;

    /**
     * Keyed values from the set* helpers near the end of the class. The map is handed to the
     * transaction through setExtras on every conversion.
     */
    public HashMap<String, Object> extras;

    private String userAgent;

    private boolean wasRedirected;



    /**
     * The start time is stamped here, so timing runs from construction unless setStartTime
     * replaces it. statusCode -1 marks "no status yet", which isFailed counts as a failure.
     */
    public NetworkMetrics() {
        this.statusCode = -1;
        this.netCode="0";
        this.accessPoint="";
        this.cellId="0";
        this.sourceTag="";
        this.errorInfo = "";
        this.instrumentationDisabled = !Sentry.getSentryConfig().isEnableNetworkInstrument();
        this.formattedUrlParams = null;
        this.startTime = System.currentTimeMillis();
        this.rawUrl = "";
        this.responseBytes = 0;
        this.finished = false;
        this.retryCount =0;
        this.networkType=0;
        this.networkPriority =0;
        this.carrier="Other";
        this.state = State.READY;
        this.errorCode =0;
        this.requestHeaders = new ConcurrentHashMap<>();
        this.requestMethod = HttpMethod.GET;
        this.httpLibType = HttpLibType.URLConnection;
        this.inputSize =0;
        this.extras = new HashMap<>();
        this.userAgent="";
        this.contentTypeHeader="";
        this.wasRedirected = false;
        this.tag = "";
    }

    /**
     * Looks up DnsResolver data keyed by a formatted form of the URL. SSL time is read only for
     * URLs starting with "https". After that come the server IP (a recorded serverIp wins over the
     * cache), TCP time, connect time and network type. HttpClient requests then overwrite the TCP
     * time, and also connect time and network type when a cache record exists, keyed by rawUrl.
     * Returns unchanged when the transaction or url is null, and otherwise ends with
     * applyTimingFix.
     */
    private void fillTransactionData(NetworkTransaction tranactionData) {
        if (tranactionData == null || url == null) {
            return;
        }

        String addressFormatted = AddressFormatter.formatAddress(url);

        if (url.startsWith("https")) {
            if (!TextUtils.isEmpty(addressFormatted)) {
                tranactionData.setSslHandshakeTime(DnsResolver.getSslHandshakeTime(addressFormatted));
            }
        }

        if (!TextUtils.isEmpty(addressFormatted)) {

            if (!TextUtils.isEmpty(serverIp)) {
                tranactionData.setServerIp(serverIp);
            } else {
                tranactionData.setServerIp(DnsResolver.getServerIp(addressFormatted));
            }

            tranactionData.setTcpHandshakeTime(DnsResolver.getTcpHandshakeTime(addressFormatted));
            tranactionData.setConnectTime(DnsResolver.getDnsCache().getConnectTime(addressFormatted));
            tranactionData.setNetworkType(DnsResolver.getDnsCache().getNetworkType(addressFormatted));

        }

        if (httpLibType == HttpLibType.HttpClient) {

            // HttpClient requests are looked up by the raw URL
            tranactionData.setTcpHandshakeTime(DnsResolver.getTcpHandshakeTimeByUri(rawUrl));

            DnsRecord dnsRecord = DnsResolver.getDnsCache().getRecord(rawUrl);

            if (dnsRecord != null) {
                tranactionData.setConnectTime(dnsRecord.getConnectTime());
                tranactionData.setNetworkType(dnsRecord.getNetworkType());
            }
        }

        applyTimingFix(tranactionData);
    }    private void applyTimingFix(NetworkTransaction tranactionData) {
        if (tranactionData.getSslHandshakeTime() > tranactionData.getElapsedTime()) {
            if (Log.LOGSWITCH) Log.d("TransationData : sslHandShakeTime set 0");
            tranactionData.setSslHandshakeTime(0);
        }

        if (tranactionData.getTcpHandshakeTime() > tranactionData.getElapsedTime()) {
            if (Log.LOGSWITCH) Log.d("TransationData : TcpHandShakeTime set 0");
            tranactionData.setTcpHandshakeTime(0);
        }

        if (hasInvalidTiming(tranactionData)) {
            if (Log.LOGSWITCH) Log.d("TransationData : sslHandShakeTime TcpHandShakeTime DnsElapse  set 0");
            tranactionData.setSslHandshakeTime(0);
            tranactionData.setTcpHandshakeTime(0);
            tranactionData.setDnsElapse(0);
            if (tranactionData.getElapsedTime() < tranactionData.getConnectTime()) {
                tranactionData.setConnectTime(tranactionData.getElapsedTime());
            }
        }
    }

    /**
     * Tolerates a null transaction. DNS time is not part of this sum, yet applyTimingFix zeroes it
     * when this returns true.
     */
    private boolean hasInvalidTiming(NetworkTransaction tranactionData) {
        return tranactionData != null
                && (tranactionData.getSslHandshakeTime() + tranactionData.getTcpHandshakeTime() +
                tranactionData.getConnectTime() + tranactionData.getTransferTime() >= tranactionData.getElapsedTime());
    }

    /**
     * Requires a non-empty url and requestIdentity, a URL that parses with both protocol and host,
     * and an end time strictly after the start. Equal times, e.g. start and end both 1000, give
     * false.
     */
    private boolean isValidTransaction() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(requestIdentity)) {

            try {
                URL url2 = new URL(url);

                if (TextUtils.isEmpty(url2.getProtocol()) || TextUtils.isEmpty(url2.getHost())) {
                    return false;
                }

                if (endTime > startTime) {
                    return  true;
                }

            } catch (MalformedURLException e) {
                return false;
            }

        } else if (Log.LOGSWITCH) {
            Log.e("url :" + url + " requestIdentity : " + requestIdentity);
            Log.e(NetworkMetrics.TAG, "Attempted to convert a TransactionState instance with no URL into a TransactionData");
        }
        return false;
    }

    /**
     * Returns null until the record is complete and valid. The transaction is built once from the
     * fields at that moment, with duration endTime minus startTime cast to int, and then cached.
     * Later calls reuse it and rerun only the enrichment below, so fields changed afterwards do
     * not reach it, except the error code that setError writes straight into it.
     */
    private NetworkTransaction toTransactionData2() {
        if (!isComplete()) {
            if(Log.LOGSWITCH)
                Log.e(NetworkMetrics.TAG, "toTransactionData() called on incomplete TransactionState");

            return null;
        }

        if (!isValidTransaction()) {
            if(Log.LOGSWITCH)
                Log.e(NetworkMetrics.TAG, "toTransactionData() check invalid data.");
            return null;
        }

        if (transactionData == null) {
            transactionData = new NetworkTransaction(url, requestIdentity,
                    (int) (endTime-startTime),
                    statusCode,
                    errorCode,
                    bytesSent,
                    bytesReceived,
                    appData,
                    formattedUrlParams,
                    requestMethod,
                    httpLibType,
                    inputSize,
                    retryCount,
                    networkPriority,
                    responseBytes,
                    dnsElapse,
                    tcpHandshakeTime,
                    sslHandshakeTime,
                    contentType,
                    errorInfo,
                    instrumentationDisabled,
                    tag,
                    netCode,
                    accessPoint,
                    cellId,
                    sourceTag);

        }

        // Runs on the cached object on each call and only fills the content type when none was
        // given at build time.
        fixImageContentType();

        transactionData.setNetworkInfo(NetworkUtils.getNetworkInfo(Sentry.getApplication()));
        // OkHttp records carry their own network type and server address values, so the DNS cache
        // lookup is skipped and only the timing clamps run.
        if (httpLibType == HttpLibType.OkHttp){
            transactionData.setNetworkType(networkType);

            if (!TextUtils.isEmpty(serverIp)) {
                transactionData.setServerIp(serverIp);
            } else {
                transactionData.setServerIp(contentTypeHeader);
            }
            applyTimingFix(transactionData);
        }else {
            fillTransactionData(transactionData);

        }
        transactionData.setExtras(extras);

        if (Log.LOGSWITCH) Log.i("TransationData : " + transactionData.toString());
        return transactionData;
    }    private void fixImageContentType() {
        if (TextUtils.isEmpty(transactionData.getContentType()) &&
                Pattern.matches("(?i).+?\\.(png|jpg|jpeg|gif|dpg|webp)$", transactionData.getUrl())) {
            transactionData.setContentType("image/*");
        }
    }   public int getRetryCount() {
        return retryCount;
    }

    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }

    /**
     * Before completion, both code and text are stored and later go into the transaction.
     * Afterwards, only the cached transaction's code changes, if that transaction exists, and the
     * text is dropped.
     */
    public void setError(int errorCode, String errorInfo) {
        if (isComplete()) {
            if (transactionData != null) {
                transactionData.errorCode = errorCode;
            }

            if (Log.LOGSWITCH)
                Log.e("setErrorCode(...) called on TransactionState in " + state.toString() + " state");

        } else {
            this.errorCode =errorCode;
            this.errorInfo = errorInfo;
            if (Log.LOGSWITCH) Log.e("errorCode:"+this.errorCode+", errorInfo:"+this.errorInfo);
        }


    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setHttpLibType(HttpLibType httpLibType) {
        this.httpLibType = httpLibType;
    }

    public void setRequestMethod(HttpMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setNetCode(String netCode) {
        this.netCode = netCode;
    }

    public void setResponseBytes(int size) {
        responseBytes = size;
    }

    /**
     * Moves the record to SENT, after which setUrl2 is ignored. Once complete, the call is ignored
     * and the state is not lowered.
     */
    public void setBytesSent2(long bytesSent) {
        if (isComplete()) {
            if(Log.LOGSWITCH)
                Log.e(NetworkMetrics.TAG, "setBytesSent(...) called on TransactionState in " + state.toString() + " state");
            return;
        }

        if (Log.LOGSWITCH) Log.e(TAG,  bytesSent + " bytes sent");
        this.bytesSent = bytesSent;
        state = State.SENT;
    }

    public void setAccessPoint(String accessPoint) {
        this.accessPoint = accessPoint;
    }

    /**
     * True in SENT and COMPLETE.
     */
    public boolean hasBeenSent() {
        return (state.ordinal() >= State.SENT.ordinal());
    }

    public void setNetworkType(int networkType)
    {
        this.networkType =networkType;
    }
    /**
     * Ignored after completion. Unlike setBytesSent2, it does not change the state.
     */
    public void setBytesReceived2(long bytesReceived) {
        if (isComplete()) {
            if(Log.LOGSWITCH)
                Log.e(NetworkMetrics.TAG, "setBytesReceived(...) called on TransactionState in " + state.toString() + " state");
            return;
        }

        this.bytesReceived = bytesReceived;
        if (Log.LOGSWITCH) Log.e(TAG, bytesReceived + "bytes received");
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public boolean isComplete() {
        return (state.ordinal() >= State.COMPLETE.ordinal());
    }

    /**
     * Only the first completion sets the state and end time. Repeated calls, whether from here or
     * from finish, keep that end time and return the same cached transaction, or null if the
     * record is invalid.
     */
    public NetworkTransaction complete(long endTime) {
        if (!isComplete()) {
            state = State.COMPLETE;
            this.endTime = endTime;
        }

        return toTransactionData2();
    }

    public void setSslHandshakeTime(int time) {
        sslHandshakeTime = time;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * E.g. 404 or the initial -1 count as failed, while 200 or 302 do not.
     */
    public boolean isFailed() {
        return ((statusCode >= 400) || (statusCode == -1));
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setRequestIdentity(String identity) {
        this.requestIdentity =identity;
    }

    public void setTcpHandshakeTime(int time) {
        tcpHandshakeTime = time;
    }

    /**
     * Same as complete, but stamps the current clock time as the end time.
     */
    public NetworkTransaction finish() {
        if (!isComplete()) {
            state = State.COMPLETE;
            endTime = System.currentTimeMillis();
        }
        return toTransactionData2();
    }

    public void setDnsElapse(int time) {
        dnsElapse = time;
    }

    public void setServerIp(String ip) {
        serverIp = ip;
    }

    public void setContentTypeHeader(String header) {
        contentTypeHeader = header;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setNetworkPriority(int priority) {
        networkPriority = priority;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    /**
     * The value is stored in both branches, and after completion only the logging differs. An
     * already-built transaction keeps its old status.
     */
    public void setStatusCode2(int statusCode) {
        if (isComplete()) {
            this.statusCode = statusCode;
            if(Log.LOGSWITCH)
                Log.e("setStatusCode(...) called on TransactionState in " + state.toString() + " state");
            return;
        }

        this.statusCode = statusCode;
        if (statusCode == 200  && Log.LOGSWITCH)
        Log.e("set status code:" + statusCode);
    }

    /**
     * Null is ignored. Longer values are cut to their first 1024 characters, e.g. a 1500-character
     * URL keeps 1024. Once sent or complete, the call changes nothing, so the URL must be set
     * before setBytesSent2 or completion.
     */
    public void setUrl2(String url2) {
        if (null != url2) {
            url2 = url2.length() > 1024 ? url2.substring(0, 1024) : url2;

            if (hasBeenSent()) {
                if(Log.LOGSWITCH)
                    Log.e(NetworkMetrics.TAG, "setUrl(...) called on TransactionState in " + state.toString() + " state");
                return;
            }

            this.url = url2;
        }
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * True when network timing was off as this request began; such a request is not reported.
     */
    public boolean isIgnored() {
        return instrumentationDisabled;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    /**
     * Request time in ms, from start to completion (0 before completion).
     */
    public long getTotalTime() {
        return isComplete() ? endTime - startTime : 0;
    }

    /**
     * This and the helpers below only add entries to extras. A repeated call with the same key
     * replaces the earlier value.
     */
    public void setHost(String host) {
        extras.put("host", host);
    }

    public void setRemoteAddress(String remoteAddress) {
        extras.put("remoteAddress", remoteAddress);
    }

    public void setPrepareRequestTime(int time) {
        extras.put("prepareRequestTime", time);
    }

    public void setRequestHeadersTime(int time) {
        extras.put("requestHeadersTime", time);
    }

    public void setRequestBodyTime(int time) {
        extras.put("requestBodyTime", time);
    }

    public void setFirstPackageTime(int time) {
        extras.put("firstPackageTime", time);
    }

    public void setLastPackageTime(int time) {
        extras.put("lastPackageTime", time);
    }

    public void setWaitLevel(String waitLevel) {
        extras.put("waitLevel", waitLevel);
    }

    public void setUserTokenId(String userTokenId) {
        extras.put("userTokenId", userTokenId);
    }

    public void setHit(String hit) {
        extras.put("hit", hit);
    }

    public void setApiRequestId(String apiRequestId) {
        extras.put("apiRequestId", apiRequestId);
    }

    /**
     * Builds multi-line debug text. The transaction and URL params are added only when present,
     * and an unset url prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n url:"+url);
        sb.append("\n statusCode:"+statusCode);
        sb.append("\n errorCode:"+errorCode);
        sb.append("\n bytesSent:"+bytesSent);
        sb.append("\n bytesReceived:"+bytesReceived);
        sb.append("\n startTime:"+startTime);
        sb.append("\n endTime:"+endTime);
        sb.append("\n appData:"+appData);
        sb.append("\n carrier:"+carrier);
        sb.append("\n state:"+state.ordinal());
        sb.append("\n contentType:"+contentType);
        if (transactionData!=null)
            sb.append("\n trancastionData:"+transactionData.toString());
        if (formattedUrlParams != null)
            sb.append("\n formattedUrlParams:"+formattedUrlParams);
        sb.append("\n Requestmethodtype:"+requestMethod);
        sb.append("\n httplibType:"+httpLibType);
        return sb.toString();
    }
}
