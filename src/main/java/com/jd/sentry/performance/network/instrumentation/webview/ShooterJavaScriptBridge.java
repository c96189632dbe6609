/*
 * Receives page timing data that injected JavaScript sends back from a WebView, turns it into
 * stage durations and reports it. The WebView clients register an instance under the configured
 * JavaScript object name. When a page finishes, they run a script that calls logJsResult with the
 * page URL, the JSON of window.performance.timing and a library type. logJsResult drops repeats of
 * the last reported URL, then parseAndReportData fills the WebViewTransactionData for that URL in
 * the shared WEBVIEW_DATA_MAP, stores it back and asks ActionDataReporter to report it.
 */
package com.jd.sentry.performance.network.instrumentation.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jd.amon.sdk.JdBaseReporter.util.NetworkUtils;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;
import com.jd.sentry.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此js脚本只提供给原生webview和x5中用到的webview
 */
public class ShooterJavaScriptBridge {

    /**
     * Last entry that was parsed and reported; it is set to null after any failed attempt.
     */
    private JsResultEntry lastEntry = null;

    /**
     * Arguments of one bridge call. Equality looks only at url, so two calls for the same page
     * with different timing JSON count as equal.
     */
    public static class JsResultEntry {

        String url;
        String timingJson;
        String libType;

        public JsResultEntry(String url, String timingJson, String libType) {
            this.url = url;
            this.timingJson = timingJson;
            this.libType = libType;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof JsResultEntry))
                return false;
            return TextUtils.equals(url, ((JsResultEntry) obj).url);
        }

    }

    /**
     * A call whose url equals the last reported one is dropped. On success lastEntry becomes this
     * entry; on failure it becomes null, so the next call for that URL is processed again.
     */
    @JavascriptInterface
    public void logJsResult(String url, String timingJson, String libType) {
        if (Log.LOGSWITCH) {
            Log.i(url + " " + timingJson);
        }

        JsResultEntry entry = new JsResultEntry(url, timingJson, libType);

        if (entry.equals(lastEntry)) {
            if (Log.LOGSWITCH) {
                Log.d("ShooterWebViewClient==>duplicate entry and discard.");
            }
            return;
        }

        if (parseAndReportData(entry)) {
            if (Log.LOGSWITCH) {
                Log.d("ShooterWebViewClient==>parseAndReportData successfully. \n url : " + entry.url);
            }
            lastEntry = entry;
        } else {
            if (Log.LOGSWITCH) {
                Log.d("ShooterWebViewClient==>parseAndReportData failed.");
            }
            lastEntry = null;
        }
    }

    /**
     * Returns false without reporting when url or timingJson is empty, the JSON does not parse, or
     * loadEventEnd, responseStart, responseEnd or domLoading is not later than navigationStart.
     */
    private boolean parseAndReportData(JsResultEntry entry) {
        String url = entry.url;
        String timingJson = entry.timingJson;
        String libType = entry.libType;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(timingJson)) {
            return false;
        }
        // The key is the URL the script passed, while onPageStarted keys by the start URL; if the
        // two differ, a fresh entry is built here.
        WebViewTransactionData data = ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.get(url);

        if (data == null) {
            data = new WebViewTransactionData(url);
            // valueOf throws for a null libType or an unknown name, and the JSONException catch
            // below does not cover it; the injected scripts pass 'Webview'.
            data.setLibType(HttpLibType.valueOf(libType));
        }

        long domainLookupStart, domainLookupEnd, navigationStart, secureConnectionStart,
                connectStart, connectEnd, requestStart, responseStart, responseEnd, domLoading,
                domInteractive, domContentLoadedEventStart, domContentLoadedEventEnd, domComplete,
                loadEventStart, loadEventEnd;

        try {
            // optLong yields 0 for a missing or non-numeric key, so absent fields become 0 instead
            // of failing the parse.
            JSONObject timingJsonObj = new JSONObject(timingJson);
            navigationStart = timingJsonObj.optLong("navigationStart");
            domainLookupStart = timingJsonObj.optLong("domainLookupStart");
            domainLookupEnd = timingJsonObj.optLong("domainLookupEnd");
            connectStart = timingJsonObj.optLong("connectStart");
            connectEnd = timingJsonObj.optLong("connectEnd");
            secureConnectionStart = timingJsonObj.optLong("secureConnectionStart");
            requestStart = timingJsonObj.optLong("requestStart");
            responseStart = timingJsonObj.optLong("responseStart");
            responseEnd = timingJsonObj.optLong("responseEnd");
            domLoading = timingJsonObj.optLong("domLoading");
            domInteractive = timingJsonObj.optLong("domInteractive");
            domContentLoadedEventStart = timingJsonObj.optLong("domContentLoadedEventStart");
            domContentLoadedEventEnd = timingJsonObj.optLong("domContentLoadedEventEnd");
            domComplete = timingJsonObj.optLong("domComplete");
            loadEventStart = timingJsonObj.optLong("loadEventStart");
            loadEventEnd = timingJsonObj.optLong("loadEventEnd");
        } catch (JSONException e) {
            if (Log.LOGSWITCH) {
                e.printStackTrace();
            }
            return false;
        }

        // Example: navigationStart 1000, responseStart 1200, responseEnd 1300, domLoading 1250 and
        // loadEventEnd 2000 pass. A loadEventEnd still at 0 fails, because 0 - 1000 <= 0.
        if (TextUtils.isEmpty(url)
                || loadEventEnd - navigationStart <= 0
                || responseStart - navigationStart <= 0
                || responseEnd - navigationStart <= 0
                || domLoading - navigationStart <= 0) {
            return false;
        }

        data.setDomainLookupTime(verifyParam(domainLookupEnd - domainLookupStart));
        long tcpHanderShakeTime = 0, sslHandshakeTime = 0;
        // A secureConnectionStart of 0 means the whole connect span counts as TCP. Example:
        // connectStart 1050, secureConnectionStart 1080, connectEnd 1120 gives TCP 30 and SSL 40;
        // with 0 it gives TCP 70 and SSL 0.
        if (secureConnectionStart <= 0) {
            tcpHanderShakeTime = connectEnd - connectStart;
            sslHandshakeTime = 0;
        } else {
            tcpHanderShakeTime = secureConnectionStart - connectStart;
            sslHandshakeTime = connectEnd - secureConnectionStart;
        }
        data.setTcpHandshakeTime(verifyParam(tcpHanderShakeTime));
        data.setSslHandshakeTime(verifyParam(sslHandshakeTime));

        // With the example values above: first package 200, remaining 100, network request 300,
        // waiting 250, total loading 1000.
        data.setFirstPackagedTime(verifyParam(responseStart - navigationStart));
        data.setRemainingPackagedTime(verifyParam(responseEnd - responseStart));
        data.setNetworkRequestTime(verifyParam(responseEnd - navigationStart));

        data.setDomTime(verifyParam(loadEventEnd - responseEnd));
        data.setDomParseTime(verifyParam(domInteractive - responseEnd));
        data.setDomReadyTime(verifyParam(domComplete - domInteractive));
        data.setDomRemainingTime(verifyParam(loadEventEnd - domComplete));

        data.setWaitingTime(verifyParam(domLoading - navigationStart));
        data.setTotalLoadingTime(verifyParam(loadEventEnd - navigationStart));

        // 如果可以获取到页面，则statuscode设置默认成功
        data.setStatusCode(200);
        data.setValideData(true);
        data.setNetworkType(NetworkUtils.getNetworkType(Sentry.getApplication()));
        // The entry is stored before the report call, which receives only the url.
        ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.put(url, data);

        ActionDataReporter.webviewDataReport(url);
        return true;
    }

    /**
     * Clamps negative differences to 0, so -5 becomes 0.
     */
    private static long verifyParam(long val) {
        return val < 0 ? 0 : val;
    }

}
