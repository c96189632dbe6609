/*
 * Wraps one OkHttp Call built from the given client and request and passes each overridden Call
 * method straight through to it. Only enqueue and execute add anything: a debug log line, written
 * when Log.LOGSWITCH is on, before delegating.
 */
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import com.jd.sentry.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

public class ShooterOkhttp3Call implements Call {
    private static final String TAG = ShooterOkhttp3Call.class.getSimpleName();

    private Call delegate;

    /**
     * The delegate is created once here, so every method of this wrapper acts on that single call.
     */
    public ShooterOkhttp3Call(OkHttpClient okHttpClient, Request request) {
        delegate = okHttpClient.newCall(request);
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public Call clone() {
        // Returns the delegate's own copy, which is a plain OkHttp call and not another wrapper,
        // so it logs nothing from this class.
        return delegate.clone();
    }

    @Override
    public void enqueue(Callback callback) {

        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3Call enqueue!!!");
        delegate.enqueue(callback);
    }

    @Override
    public Response execute() throws IOException {
        if (Log.LOGSWITCH) Log.d("ShooterOkHttp3Call execute!!!");
        return delegate.execute();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
