/*
 * url, params and context are fixed at construction, while timeout and the two listeners are set
 * afterwards. HttpExecutor reads url, params and timeout when it builds the request. It reads a
 * listener on the main thread when it delivers the outcome.
 */
package jd.wjlogin_sdk.telecom.http;

import android.content.Context;

import jd.wjlogin_sdk.util.callback.OnErrorListener;
import jd.wjlogin_sdk.util.callback.OnResponseListener;

/** One request to the telecom network-authentication service: url, form parameters, timeout and listeners. */
public final class TelecomRequest {
    private final Context context;
    private final String url;
    private final String params;
    /**
     * Stays 0 until setTimeout is called. HttpExecutor passes it on as the timeout in
     * milliseconds.
     */
    private int timeout;
    /**
     * Both listeners start null, and the one HttpExecutor picks must be set before it delivers.
     */
    private OnResponseListener successListener;
    private OnErrorListener errorListener;

    public TelecomRequest(Context context, String url, String params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public OnResponseListener getSuccessListener() {
        return successListener;
    }

    public void setSuccessListener(OnResponseListener successListener) {
        this.successListener = successListener;
    }

    public OnErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
