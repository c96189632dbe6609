/*
 * Wraps an HttpURLConnection and forwards calls to it while filling a NetworkMetrics object, which
 * is registered with HostMetricsRecorder under the URL's host at construction. Configuration
 * getters and setters pass straight through. Response-side getters let the delegate answer first,
 * then have the TransactionStateUpdater refresh the metrics from the delegate. Request and
 * response bodies are handed out wrapped in listening streams, whose completion or error callbacks
 * record byte counts and report the transaction. Disconnect reports the transaction if the metrics
 * are not yet complete, and failures in connect and response reads are reported to the tracker
 * before being rethrown.
 */
package com.jd.sentry.performance.network.instrumentation.urlconnection;

import android.util.Log;

import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.metrics.host.HostMetricsRecorder;
import com.jd.sentry.performance.network.instrumentation.MetricsHelper;
import com.jd.sentry.performance.network.instrumentation.NetworkMetrics;
import com.jd.sentry.performance.network.instrumentation.stream.HttpTransaction;
import com.jd.sentry.performance.network.instrumentation.stream.ObservableInputStream;
import com.jd.sentry.performance.network.instrumentation.stream.StreamEvent;
import com.jd.sentry.performance.network.instrumentation.stream.StreamListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public class TracedHttpUrlConnection extends HttpURLConnection {
    private static final String TAG = TracedHttpUrlConnection.class.getSimpleName();
    /**
     * 具体由增强的 {@link HttpURLConnection} 实现代理拦截
     */
    public HttpURLConnection connection;
    /**
     * One metrics object per wrapper, shared by the stream listeners and every reporting call, so
     * all updates accumulate on the same transaction.
     */
    private NetworkMetrics metrics;
    private TransactionStateUpdater tracker;
    /**
     * Kept after getOutputStream so getOutputStreamWrapper can hand out the same request-body
     * stream later.
     */
    HttpTransaction outputStreamWrapper;
    /**
     * Cached so repeated getErrorStream calls return one wrapper and one byte count, instead of a
     * new wrapper over the same stream each time.
     */
    ObservableInputStream errorStreamWrapper;

    public TracedHttpUrlConnection(HttpURLConnection connection) {
        super(connection.getURL());
        this.connection = connection;
        tracker = new TransactionStateUpdater();
        // Metrics are created here, before the host registration below, so the recorder receives a
        // non-null object that later calls keep updating.
        getOrCreateMetrics();
        if (connection != null) {
            HostMetricsRecorder.record(connection.getURL().getHost(), this.metrics);
        }
    }

    /**
     * Lazy creation with the URL applied once. After the constructor has run, this returns the
     * existing object, so calling it at the top of each method is cheap and stays on the same
     * transaction.
     */
    private NetworkMetrics getOrCreateMetrics() {
        if (this.metrics == null) {
            this.metrics = new NetworkMetrics();
            MetricsHelper.applyUrl(this.metrics, this.connection);
        }
        return this.metrics;
    }

    @Override
    public void addRequestProperty(String s, String s1) {
        this.connection.addRequestProperty(s, s1);
    }

    @Override
    public void connect() throws IOException {
        getOrCreateMetrics();
        try {
            connection.connect();
        } catch (IOException e) {
            // The failure is reported before the exception is rethrown, so a connection that never
            // opens still yields a metrics record.
            tracker.reportTransactionStateOnException(connection, getOrCreateMetrics(), e);
            throw e;
        } catch (Exception e) {
            tracker.reportTransactionStateOnException(connection, getOrCreateMetrics(), e);
            throw e;
        }
    }

    @Override
    public void disconnect() {
        // Skipped when the metrics already report complete, for example after the response stream
        // listener has reported, so one request is not reported twice.
        if (metrics != null && !metrics.isComplete()) {
            tracker.reportTransactionState2(connection, metrics);
        }
        connection.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return this.connection.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return this.connection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        final NetworkMetrics metrics = getOrCreateMetrics();
        try {
            Object content = connection.getContent();
            // Reported only after the delegate has returned the content, so the metrics reflect a
            // response that was fully fetched.
            tracker.reportTransactionState2(connection, metrics);
            return content;
        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, metrics, e);
            throw e;
        }
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        final NetworkMetrics metrics = getOrCreateMetrics();
        try {
            Object content = connection.getContent(classes);
            tracker.reportTransactionState2(connection, metrics);
            return content;
        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, metrics, e);
            throw e;
        }
    }


    @Override
    public String getContentEncoding() {
        return this.connection.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        NetworkMetrics networkMetrics = this.getOrCreateMetrics();
        // The delegate's value is returned unchanged; the tracker only copies the length into the
        // metrics.
        int contentLength = connection.getContentLength();
        tracker.updateContentLength2(networkMetrics, connection);
        return contentLength;
    }

    @Override
    public String getContentType() {
        String contenttype = "";
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        try {
            // Any exception from the delegate is logged and swallowed, so this method then returns
            // the empty string instead of throwing.
            contenttype = connection.getContentType();
        } catch (Exception e) {
            android.util.Log.e(TAG, e.getMessage());
        }
        tracker.updateContentType2(networkMetrics, connection);
        return contenttype;
    }

    @Override
    public long getDate() {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        long res = connection.getDate();
        // Header getters all follow this pattern: read first, which forces the delegate to fetch
        // the response, then refresh the metrics from the now available response.
        tracker.updateTransactionState2(networkMetrics, connection);
        return res;
    }

    @Override
    public boolean getDefaultUseCaches() {
        return this.connection.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return this.connection.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return this.connection.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        InputStream inputStream;
        if (errorStreamWrapper != null) {
            return errorStreamWrapper;
        }
        try {
            // The true flag marks the wrapped stream as an error body. If building the wrapper
            // throws, the raw delegate error stream is returned instead, and the cache stays empty
            // so a later call tries again.
            errorStreamWrapper = new ObservableInputStream(
                    this.connection.getErrorStream(), true/* isError */);
            inputStream = errorStreamWrapper;
        } catch (Exception e) {
            if (com.jd.sentry.util.Log.LOGSWITCH)
                com.jd.sentry.util.Log.d(e.toString());
            inputStream = this.connection.getErrorStream();
        }
        return inputStream;
    }

    @Override
    public long getExpiration() {
        final NetworkMetrics metrics = getOrCreateMetrics();
        long res = connection.getExpiration();
        tracker.updateTransactionState2(metrics, connection);
        return res;
    }

    @Override
    public String getHeaderField(int pos) {
        final NetworkMetrics networkMetrics = getOrCreateMetrics();
        String res = connection.getHeaderField(pos);
        tracker.updateTransactionState2(networkMetrics, connection);
        return res;
    }

    @Override
    public String getHeaderField(String key) {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        String res = connection.getHeaderField(key);
        tracker.updateTransactionState2(networkMetrics, connection);
        return res;
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        long result = connection.getHeaderFieldDate(field, defaultValue);
        tracker.updateTransactionState2(networkMetrics, connection);
        return result;
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        int result = connection.getHeaderFieldInt(field, defaultValue);
        tracker.updateTransactionState2(networkMetrics, connection);
        return result;
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        String result = connection.getHeaderFieldKey(posn);
        tracker.updateTransactionState2(networkMetrics, connection);
        return result;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        Map<String, List<String>> result = connection.getHeaderFields();
        tracker.updateTransactionState2(networkMetrics, connection);
        return result;
    }

    @Override
    public long getIfModifiedSince() {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        long result = connection.getIfModifiedSince();
        tracker.updateTransactionState2(networkMetrics, connection);
        return result;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        final NetworkMetrics networkMetrics = getOrCreateMetrics();
        try {
            // Response-side failures such as HTTP errors or timeouts surface here as IOException
            // and go to the catch below, which reports them.
            InputStream inputStream = connection.getInputStream();
            ObservableInputStream observableInputStream = new ObservableInputStream(inputStream);
            tracker.updateTransactionState2(networkMetrics, connection);
            if (observableInputStream != null) {
                observableInputStream.addStreamListener(new StreamListener() {
                    @Override
                    public void streamComplete(StreamEvent finishEvent) {
                        if (!networkMetrics.isComplete()) {
                            tracker.updateStatusCode2(networkMetrics, connection);
                            long byteCount = finishEvent.getBytes();
                            // Uses the responseCode field inherited by this wrapper. For a code
                            // other than 206 (partial content), a positive Content-Length replaces
                            // the counted bytes. For example, 1200 bytes read with Content-Length
                            // 5000 records 5000, while an unknown length of -1 keeps 1200.
                            if (responseCode != 206) {
                                long length = connection.getContentLength();
                                if (length > 0) {
                                    byteCount = length;
                                }
                            }
                            networkMetrics.setBytesReceived2(byteCount);
                            tracker.reportDataAfterUpdate2(connection, networkMetrics);
                        }
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.d("getInputStream streamComplete" + finishEvent.toString());
                        }
                    }

                    @Override
                    public void streamError(StreamEvent errorEvent) {
                        // A read failure partway through the body is reported as a failed
                        // transaction, with the exception carried by the stream event.
                        tracker.reportTransactionStateOnException(connection, networkMetrics, errorEvent.getException());
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.e("getInputStream streamError" + errorEvent.toString());
                        }
                    }
                });
            }

            return observableInputStream;
        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, getOrCreateMetrics(), e);
            throw e;
        }
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return this.connection.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        long res = this.connection.getLastModified();
        tracker.updateTransactionState2(networkMetrics, connection);
        return res;
    }

    public HttpTransaction getOutputStreamWrapper() {
        return outputStreamWrapper;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        final NetworkMetrics networkMetrics = getOrCreateMetrics();
        try {
            // Wrapping the delegate's stream lets the listener below count request-body bytes as
            // they are written.
            HttpTransaction httpTransaction = new HttpTransaction(connection.getOutputStream());
            if (httpTransaction != null) {
                //将wrapper保存
                outputStreamWrapper = httpTransaction;
                httpTransaction.addStreamListener(new StreamListener() {
                    @Override
                    public void streamComplete(StreamEvent finishEvent) {
                        //outputStream 此处收集发送数据量大小
                        if (!networkMetrics.isComplete()) {
                            // A parseable content-length request header takes priority over the
                            // written byte count. For example, a header of "512" records 512,
                            // while "abc" fails to parse and keeps the counted bytes.
                            String contentLengthStr = connection.getRequestProperty("content-length");//用requestheader
                            long byteCount = finishEvent.getBytes();
                            if (contentLengthStr != null) {
                                try {
                                    byteCount = Long.parseLong(contentLengthStr);
                                } catch (NumberFormatException ignored) {
                                }
                            }
                            networkMetrics.setBytesSent2(byteCount);
                        }
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.e("getOutputStream streamComplete" + finishEvent.toString());
                        }
                    }

                    @Override
                    public void streamError(StreamEvent errorEvent) {
                        //发送数据出现错误，收集
                        if (!networkMetrics.isComplete()) {
                            // Records how many bytes were written before the failure, then reports
                            // the failed transaction.
                            networkMetrics.setBytesSent2(errorEvent.getBytes());
                        }
                        tracker.reportTransactionStateOnException(connection, networkMetrics, errorEvent.getException());
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.e("getOutputStream streamError" + errorEvent.toString());
                        }
                    }
                });
            }

            return httpTransaction;

        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, getOrCreateMetrics(), e);
            throw e;
        }
    }

    @Override
    public Permission getPermission() throws IOException {
        Permission result;
        try {
            result = this.connection.getPermission();
        } catch (IOException e) {
            throw e;
        }
        return result;
    }

    @Override
    public int getReadTimeout() {
        return this.connection.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        //获取方法
        String result = connection.getRequestMethod();
        // The method read back from the delegate goes into the metrics, and the library type is
        // set here. metrics is the same object as networkMetrics, so both assignments hit one
        // record.
        MetricsHelper.applyHttpMethod(networkMetrics, result);
        metrics.setHttpLibType(HttpLibType.URLConnection);
        return result;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.connection.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return this.connection.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        final NetworkMetrics metrics = getOrCreateMetrics();

        int result = -1;
        try {
            result = connection.getResponseCode();
            // The status code is copied into the metrics only after the delegate call succeeds.
            tracker.updateStatusCode2(metrics, connection);
        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, getOrCreateMetrics(), e);
            throw e;
        } catch (Exception e) {
            // Non-IO exceptions are swallowed and -1 is returned, which is also the value
            // HttpURLConnection uses when no valid code can be parsed.
            result = -1;
        }
        return result;
    }

    @Override
    public String getResponseMessage() throws IOException {
        NetworkMetrics networkMetrics = getOrCreateMetrics();
        String result = "";
        try {
            //此执行goNetWorks
            result = connection.getResponseMessage();
            // Like getResponseCode, this call can trigger the network exchange, so the metrics are
            // refreshed afterwards.
            tracker.updateTransactionState2(networkMetrics, connection);
        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, getOrCreateMetrics(), e);
            throw e;
        } catch (Exception e) {
            // Non-IO exceptions produce an empty message instead of propagating.
            result = "";
        }
        return result;
    }

    @Override
    public URL getURL() {
        return this.connection.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return this.connection.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        this.connection.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        this.connection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.connection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        this.connection.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        this.connection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        this.connection.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        this.connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        this.connection.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.connection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        final NetworkMetrics metrics = getOrCreateMetrics();
        try {
            this.connection.setRequestMethod(method);
            // Recorded only if the delegate accepted the method. A rejected method throws
            // ProtocolException, which is an IOException, so it is reported and rethrown.
            MetricsHelper.applyHttpMethod(metrics, method);
        } catch (IOException e) {
            tracker.reportTransactionStateOnException(connection, metrics, e);
            throw e;
        } catch (Exception e) {
            // Any other exception is printed and swallowed, leaving the delegate's method and the
            // metrics unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        this.connection.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        this.connection.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        return this.connection.toString();
    }

    @Override
    public boolean usingProxy() {
        return this.connection.usingProxy();
    }


}
