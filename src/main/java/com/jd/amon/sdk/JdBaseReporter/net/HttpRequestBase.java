/*
 * Base of the reporter's HTTP requests. A subclass implements doRequest for one attempt and
 * reports the outcome through responseCallback, which records that an answer came and forwards it
 * to the caller's callback. send() repeats doRequest until an answer is recorded or the retry
 * count is used up, and reports an error itself when none came. openConnection applies
 * NetConfig.rewrite to the url, and handleResponse keeps the body, unzipped when gzip-encoded, for
 * getResponseBytes.
 */
package com.jd.amon.sdk.JdBaseReporter.net;

import com.jd.amon.sdk.JdBaseReporter.callback.ReportCallback;
import com.jd.rx_net_login_lib.net.NetConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP request of the reporter: url, headers, body and callback. send() runs doRequest up to
 * retry count times until the callback has had an answer, and reports an error when none came.
 */
public abstract class HttpRequestBase {
    protected int connectTimeout;
    protected int readTimeout;
    protected int retryCount;
    protected String requestEncode;
    protected String responseEncode;
    protected boolean doInput;
    protected long requestStartTime;
    protected long responseTime;

    private String url;
    private String body = "";
    private final HashMap<String, String> headers = new HashMap<>();
    /**
     * Starts empty, and handleResponse always stores a non-null array, so getResponseBytes never
     * returns null.
     */
    private byte[] responseBytes = new byte[0];
    private ReportCallback callback;
    /**
     * Cleared at each send() and set by either responseCallback method. An error answer also
     * counts, so an attempt that calls onError stops the retries.
     */
    private boolean answered;

    /**
     * The callback as doRequest sees it: it notes that an answer came and hands it on.
     */
    protected final ReportCallback responseCallback = new ReportCallback() {
        @Override
        public void onSuccess(String response) {
            answered = true;
            if (callback != null) {
                callback.onSuccess(response);
            }
        }

        @Override
        public void onError() {
            answered = true;
            if (callback != null) {
                callback.onError();
            }
        }
    };

    public HttpRequestBase(int connect_timeout, int read_timeout, int retry_count, String request_encode,
                           String response_encode, boolean input_flag) {
        this.connectTimeout = connect_timeout;
        this.readTimeout = read_timeout;
        this.retryCount = retry_count;
        this.requestEncode = request_encode;
        this.responseEncode = response_encode;
        this.doInput = input_flag;
    }

    public abstract void doRequest();

    public void send() {
        answered = false;
        // Makes at least one attempt even when retryCount is 0 or negative. A retryCount of 3
        // gives up to three doRequest calls, stopping early after the first answer.
        for (int i = 0; i < Math.max(1, retryCount) && !answered; i++) {
            doRequest();
        }
        if (!answered) {
            // Goes through responseCallback so the caller's onError runs once when no attempt
            // answered.
            responseCallback.onError();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        // Null becomes an empty body, so getBody never returns null.
        this.body = body == null ? "" : body;
    }

    public String getBody() {
        return body;
    }

    public void addHeader(String name, String value) {
        // A repeated header name replaces the earlier value.
        headers.put(name, value);
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    protected HttpURLConnection openConnection() throws IOException {
        return (HttpURLConnection) new URL(NetConfig.rewrite(url)).openConnection();
    }

    /**
     * Keeps the response body, unpacked when the server sent it gzip-encoded.
     */
    protected void handleResponse(HttpURLConnection connection, ByteArrayOutputStream os) throws IOException {
        byte[] raw = os.toByteArray();
        // getContentEncoding may return null; calling equalsIgnoreCase on the literal handles null
        // and any letter case.
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Corrupt gzip data throws an IOException out of handleResponse and leaves
            // responseBytes unchanged.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            raw = out.toByteArray();
        }
        responseBytes = raw;
    }

    public byte[] getResponseBytes() {
        return responseBytes;
    }
}
