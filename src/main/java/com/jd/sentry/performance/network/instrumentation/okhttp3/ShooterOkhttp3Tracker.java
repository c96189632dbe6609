/*
 * Fills request details into a NetworkMetrics at call start, and finishes and reports it when a
 * call fails. onRequestStart records the URL, HTTP method and host. onCallFailed lets
 * MetricsHelper handle the exception before it completes the metrics and sends them as an
 * exception report.
 */
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import android.text.TextUtils;

import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.instrumentation.MetricsHelper;
import com.jd.sentry.performance.network.instrumentation.NetworkMetrics;
import com.jd.sentry.performance.network.instrumentation.NetworkTransaction;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * okhttp3追踪类
 */
public class ShooterOkhttp3Tracker {
    public static final String TAG = ShooterOkhttp3Tracker.class.getSimpleName();

    public void onCallFailed(NetworkMetrics metrics, IOException exception, long now) {
        // handleException runs before the isIgnored check; ignored metrics are neither completed
        // nor reported.
        MetricsHelper.handleException(metrics, exception);
        if (!metrics.isIgnored()) {
            NetworkTransaction data = metrics.complete(now);
            ActionDataReporter.reportException(data);
        }
    }

    public void onRequestStart(Request request, NetworkMetrics metrics) {
        HttpUrl httpUrl = request.url();
        // The host from the URL is a default that the Host header below may replace.
        metrics.setUrl2(httpUrl.toString());
        metrics.setRequestMethod(MetricsHelper.parseHttpMethod(request.method()));
        metrics.setHost(httpUrl.host());
        // Host 请求头优先于 url 中的 host
        String hostHeader = request.header("Host");
        if (!TextUtils.isEmpty(hostHeader)) {
            metrics.setHost(hostHeader);
        }
        MetricsHelper.applyHttpMethod(metrics, request.method());
    }

}
