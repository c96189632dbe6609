/*
 * Hooks the timing listener into OkHttp clients and builds calls that carry the X-MLAAS-AT link
 * header. builderInit and newInstance both register a factory that makes a fresh
 * ShooterOkhttp3EventListener per call, so no listener's timing fields are shared between calls.
 * newCall copies the request with the header added and wraps it in ShooterOkhttp3Call.
 */
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import com.jd.sentry.Sentry;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ShooterOkhttp3Instrumentation {

    private static final String TAG = ShooterOkhttp3Instrumentation.class.getSimpleName();

    public static OkHttpClient.Builder builderInit(OkHttpClient.Builder builder) {
        // Setting this factory replaces any listener factory already on the builder.
        return builder.eventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new ShooterOkhttp3EventListener();
            }
        });
    }

    public static Call newCall(OkHttpClient okHttpClient, Request request) {
        String token = Sentry.getSentryConfig().getNetWorkContext().getAllLinkHeader();

        // The token is appended with addHeader on a copy, leaving the caller's request untouched;
        // the listener later reads this header for the wait level.
        Request request1 = request.newBuilder().addHeader("X-MLAAS-AT", token).build();
        return new ShooterOkhttp3Call(okHttpClient, request1);
    }

    public static OkHttpClient newInstance(OkHttpClient okHttpClient) {
        // Returns a new client; the one passed in keeps its own listener setup.
        return okHttpClient.newBuilder().eventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new ShooterOkhttp3EventListener();
            }
        }).build();
    }
}
