/*
 * Wraps an HttpsURLConnection so that one request is measured while the caller uses it as an
 * ordinary connection. Each overridden method forwards to the wrapped connection. Methods that
 * read response data also copy content type, length, status code and remote address into a
 * NetworkMetrics record. That record is created once per wrapper and shared by all methods and by
 * listeners on the returned streams. TransactionStateUpdater does the copying and hands the record
 * to the reporter, which it skips once the record is complete, and failures are recorded the same
 * way before IOExceptions are rethrown.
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
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Every setter and getter is routed to the delegate. The fields this class inherits from
 * HttpsURLConnection are never configured, so the delegate alone holds the real request and
 * response state.
 */
public class TracedHttpsURLConnection extends HttpsURLConnection {
    /**
     * The real connection that performs the request. It is passed raw, not wrapped, to the
     * updater, so reading from it does not trigger further metric updates.
     */
    public HttpsURLConnection delegate;
    /**
     * One metrics record for this connection's single request. It stays non-null after the
     * constructor and is shared with the stream listeners.
     */
    private NetworkMetrics transactionState;
    private static final String LOG_TAG = TracedHttpsURLConnection.class.getSimpleName();
    /**
     * Holds no state of its own; it copies connection data into the metrics record and reports it.
     */
    private TransactionStateUpdater stateUpdater;

    /**
     * The most recent wrapped request body stream, stored so callers can reach it through
     * getTrackedOutputStream.
     */
    HttpTransaction trackedOutputStream;
    /**
     * Cached wrapped error stream. Once set, later getErrorStream calls return this same instance.
     */
    ObservableInputStream trackedInputStream;

    public TracedHttpsURLConnection(HttpsURLConnection delegate) {
        super(delegate.getURL());
        this.delegate = delegate;
        stateUpdater = new TransactionStateUpdater();
        // Creates the metrics record up front, so each later ensureTransactionState call returns
        // this same instance.
        ensureTransactionState();
        if (delegate != null) {
            // Registers the record under the URL's host as soon as the connection is wrapped,
            // before any request is made.
            HostMetricsRecorder.record(delegate.getURL().getHost(), this.transactionState);
        }
    }

    /**
     * Creates the record lazily, fills it with the delegate's URL and marks the library type.
     * Later calls return the existing record unchanged.
     */
    private NetworkMetrics ensureTransactionState() {
        if (this.transactionState == null) {
            this.transactionState = new NetworkMetrics();
            MetricsHelper.applyUrl(this.transactionState, delegate);
            this.transactionState.setHttpLibType(HttpLibType.URLConnection);
        }
        return this.transactionState;
    }
    
    public HttpTransaction getTrackedOutputStream() {
        return this.trackedOutputStream;
    }
    
    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public void connect() throws IOException {
        // Only an IOException is recorded as a failed transaction and rethrown. Any other
        // exception is printed and connect returns normally.
        ensureTransactionState();

        try {
            delegate.connect();
        } catch (IOException e) {
            // Records the failure, which finishes and reports the transaction, before the caller
            // sees the exception.
            stateUpdater.reportTransactionStateOnException(delegate, ensureTransactionState(), e);
            throw e;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        // A transaction already finished by a stream listener or an earlier failure is not
        // reported again.
        if(transactionState != null && !transactionState.isComplete()){
            stateUpdater.reportTransactionState2(delegate, transactionState);
        }
        // Metrics are taken before this call because they read the response through the delegate,
        // which must still be open.
        delegate.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public String getCipherSuite() {
        return delegate.getCipherSuite();
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        // A successful getContent means the whole body was consumed, so the transaction is
        // finished and reported at once.
        NetworkMetrics state = ensureTransactionState();
        try {
            Object content = delegate.getContent();
            stateUpdater.reportTransactionState2(delegate, state);
            return content;
        } catch (IOException e) {
            stateUpdater.reportTransactionStateOnException(delegate, state, e);
            throw e;
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getContent(Class[] types) throws IOException {
        NetworkMetrics state = ensureTransactionState();
        try {
            Object content = delegate.getContent(types);
            stateUpdater.reportTransactionState2(delegate, state);
            return content;
        } catch (IOException e) {
            stateUpdater.reportTransactionStateOnException(delegate, state, e);
            throw e;
        }
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        // Copies the delegate's content length into the record as bytes received; an unknown
        // length is recorded as -1.
        NetworkMetrics state = ensureTransactionState();
        int contentLength = delegate.getContentLength();
        stateUpdater.updateContentLength2(state, delegate);
        return contentLength;
    }

    @Override
    public String getContentType() {
        NetworkMetrics state = ensureTransactionState();
        // Starts empty so that an exception from the delegate yields "" rather than propagating to
        // the caller.
        String contentType = "";
        try {
            contentType = delegate.getContentType();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        // The record is updated even when the read above failed; the updater does its own
        // exception handling.
        stateUpdater.updateContentType2(state, delegate);
        return contentType;
    }

    @Override
    public long getDate() {
        NetworkMetrics state = ensureTransactionState();
        long date = delegate.getDate();
        // Like the other header getters below, each call refreshes content type, length, status
        // code and remote address from the delegate without finishing the transaction.
        stateUpdater.updateTransactionState2(state, delegate);
        return date;
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        // The error stream is cached in its own field, separate from getInputStream, which makes a
        // new wrapper on every call.
        ensureTransactionState();
        if (null != trackedInputStream) {
            return trackedInputStream;
        }
        try {
            // If wrapping fails, for example when the delegate has no error stream, the raw stream
            // is returned unobserved.
            trackedInputStream =  new ObservableInputStream(delegate.getErrorStream(), true);
            return trackedInputStream;
        } catch (Exception e) {
            if (com.jd.sentry.util.Log.LOGSWITCH){
                com.jd.sentry.util.Log.d(e.toString());
            }
            return delegate.getErrorStream();
        }
    }

    @Override
    public long getExpiration() {
        NetworkMetrics state = ensureTransactionState();
        long expiration = delegate.getExpiration();
        stateUpdater.updateTransactionState2(state, delegate);
        return expiration;
    }

    @Override
    public String getHeaderField(int pos) {
        NetworkMetrics state = ensureTransactionState();
        String field = delegate.getHeaderField(pos);
        stateUpdater.updateTransactionState2(state, delegate);
        return field;
    }

    @Override
    public String getHeaderField(String key) {
        NetworkMetrics state = ensureTransactionState();
        String field = delegate.getHeaderField(key);
        stateUpdater.updateTransactionState2(state, delegate);
        return field;
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        NetworkMetrics state = ensureTransactionState();
        long fieldDate = delegate.getHeaderFieldDate(field, defaultValue);
        stateUpdater.updateTransactionState2(state, delegate);
        return fieldDate;
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        NetworkMetrics state = ensureTransactionState();
        int fieldInt = delegate.getHeaderFieldInt(field, defaultValue);
        stateUpdater.updateTransactionState2(state, delegate);
        return fieldInt;
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        NetworkMetrics state = ensureTransactionState();
        String fieldKey = delegate.getHeaderFieldKey(posn);
        stateUpdater.updateTransactionState2(state, delegate);
        return fieldKey;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        NetworkMetrics state = ensureTransactionState();
        Map<String, List<String>> headerFields = delegate.getHeaderFields();
        stateUpdater.updateTransactionState2(state, delegate);
        return headerFields;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return delegate.getHostnameVerifier();
    }

    @Override
    public long getIfModifiedSince() {
        NetworkMetrics state = ensureTransactionState();
        long ifModifiedSince = delegate.getIfModifiedSince();
        stateUpdater.updateTransactionState2(state, delegate);
        return ifModifiedSince;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Final so the anonymous listener below can update the same record when the body has been
        // read.
        final NetworkMetrics state = ensureTransactionState();
        try {
            ObservableInputStream obis = new ObservableInputStream(delegate.getInputStream());
            // Response headers are copied now, but the transaction is only finished when the
            // stream signals completion or error.
            stateUpdater.updateTransactionState2(state, delegate);
            if (obis != null) {
                obis.addStreamListener(new StreamListener() {
                    @Override
                    public void streamComplete(StreamEvent event) {
                        // A record already finished, for example by disconnect, is left untouched.
                        if (!state.isComplete()) {
                            stateUpdater.updateStatusCode2(state, delegate);
                            long contentLength = event.getBytes();
                            // For a 206 response, or without a positive content-length, the bytes actually read are used.
                            if (responseCode != 206) {
                                // Example: with a header length of 1024 and 1000 bytes actually
                                // read, 1024 is recorded. A length of -1 or 0 keeps the 1000 bytes
                                // counted by the stream.
                                int length = delegate.getContentLength();
                                if (length > 0) {
                                    contentLength = (long) length;
                                }
                            }
                            // This overwrites the header length that updateTransactionState2
                            // stored when the stream was opened.
                            state.setBytesReceived2(contentLength);
                            // Finishes and reports the transaction with the final byte count.
                            stateUpdater.reportDataAfterUpdate2(delegate, state);
                        }
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.d("getInputStream streamComplete" + event.toString());
                        }
                    }

                    @Override
                    public void streamError(StreamEvent event) {
                        // A read error finishes the record as failed, using whatever the delegate
                        // can still report.
                        stateUpdater.reportTransactionStateOnException(delegate, state, event.getException());
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.e("getInputStream streamError" + event.toString());
                        }
                    }
                });
            }
            return obis;
        } catch (IOException e) {
            stateUpdater.reportTransactionStateOnException(delegate, ensureTransactionState(), e);
            throw e;
        }
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        NetworkMetrics state = ensureTransactionState();
        long lastModified = delegate.getLastModified();
        stateUpdater.updateTransactionState2(state, delegate);
        return lastModified;
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return delegate.getLocalCertificates();
    }

    @Override
    public Principal getLocalPrincipal() {
        return delegate.getLocalPrincipal();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        final NetworkMetrics state = ensureTransactionState();
        try {
            // Each call wraps the delegate's stream anew; the newest wrapper replaces
            // trackedOutputStream.
            HttpTransaction outputStream = new HttpTransaction(delegate.getOutputStream());
            if (outputStream != null) {
                trackedOutputStream = outputStream;
                outputStream.addStreamListener(new StreamListener() {
                    @Override
                    public void streamComplete(StreamEvent event) {
                        if (!state.isComplete()) {
                            // a parseable content-length request header takes precedence over the bytes written
                            long contentLength = event.getBytes();
                            // Example: a "content-length" of "512" with 400 bytes written records
                            // 512. A value such as "abc" fails to parse and leaves 400.
                            String contentLengthHeader = delegate.getRequestProperty("content-length");
                            if (contentLengthHeader != null) {
                                try {
                                    contentLength = Long.parseLong(contentLengthHeader);
                                } catch (NumberFormatException e) {
                                    //discard
                                }
                            }
                            // Only the sent size is stored here; the response side finishes the
                            // transaction later.
                            state.setBytesSent2(contentLength);
                        }
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.e("getOutputStream streamComplete" + event.toString());
                        }
                    }

                    @Override
                    public void streamError(StreamEvent event) {
                        // Records the bytes written before the failure, then reports the
                        // transaction as failed.
                        if (!state.isComplete()) {
                            state.setBytesSent2(event.getBytes());
                        }
                        stateUpdater.reportTransactionStateOnException(delegate, state, event.getException());
                        if (com.jd.sentry.util.Log.LOGSWITCH) {
                            com.jd.sentry.util.Log.e("getOutputStream streamError" + event.toString());
                        }
                    }
                });
            }
            return outputStream;
        } catch (IOException e) {
            stateUpdater.reportTransactionStateOnException(delegate, ensureTransactionState(), e);
            throw e;
        }
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return delegate.getPeerPrincipal();
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        // Reading the method also stores it in the record, so the metrics reflect the delegate's
        // actual method.
        NetworkMetrics state = ensureTransactionState();
        String requestMethod = delegate.getRequestMethod();
        MetricsHelper.applyHttpMethod(state, requestMethod);
        return requestMethod;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        NetworkMetrics state = ensureTransactionState();
        // Stays -1 when the delegate throws something other than an IOException, which is
        // swallowed below.
        int responseCode = -1;
        try {

            responseCode = delegate.getResponseCode();
            // The status code is read again from the delegate by the updater and stored in the
            // record.
            stateUpdater.updateStatusCode2(state, delegate);
        } catch (IOException e){
            stateUpdater.reportTransactionStateOnException(delegate, ensureTransactionState(), e);
        	throw e;
        } catch (Exception e) {
        }
        return responseCode;
    }
    @Override
    public String getResponseMessage() throws IOException {
        NetworkMetrics state = ensureTransactionState();
        try {
            String responseMessage = delegate.getResponseMessage();
            stateUpdater.updateTransactionState2(state, delegate);
            return responseMessage;
        } catch (IOException e) {
            stateUpdater.reportTransactionStateOnException(delegate, state, e);
            throw e;
        }
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return delegate.getSSLSocketFactory();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
    	Certificate[] certificates = null;
    	try {
            // A peer verification failure is recorded as a failed transaction and rethrown. Any
            // other exception yields an empty certificate array.
            certificates = delegate.getServerCertificates();
		} catch (SSLPeerUnverifiedException e) {
            stateUpdater.reportTransactionStateOnException(delegate, ensureTransactionState(), e);
			throw e;
		} catch (Exception e) {
			certificates = new Certificate[0];
		}
        return certificates;
    }

    @Override
    public URL getURL() {
        return delegate.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    /**
     * Pure pass-through setters from here on; they do not touch the metrics record.
     */
    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier newHostnameVerifier) {
        delegate.setHostnameVerifier(newHostnameVerifier);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        // The method is stored only after the delegate accepts it. A rejected method is reported
        // as a failure and rethrown.
        NetworkMetrics state = ensureTransactionState();

        try {
            delegate.setRequestMethod(method);
            MetricsHelper.applyHttpMethod(state, method);
        } catch (ProtocolException e) {
            stateUpdater.reportTransactionStateOnException(delegate, state, e);
            throw e;
        } catch (Exception ex) {
            // Exceptions other than ProtocolException are printed and not rethrown, so the record
            // keeps its previous method.
            ex.printStackTrace();
        }
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        delegate.setSSLSocketFactory(sf);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        // Returns the delegate's text, so the wrapper prints like the real connection.
        return delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

}
