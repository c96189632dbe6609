/*
 * Routes network and WebView timing records to the network strategy in the global config, and
 * failed requests to an exception reporter. URLs containing "shooter" are left out of both
 * ordinary and exception reports. WebView records live in a shared map keyed by URL; each single
 * report removes its own entry and then prompt() sends every remaining valid entry as one list and
 * clears the map. A report for one page therefore also sends every other pending page.
 */
package com.jd.sentry.performance.network;

import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.util.NetworkUtils;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.instrumentation.NetworkTransaction;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebviewInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActionDataReporter {

    public static boolean filterReportUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        if (url.contains("shooter")) { //过滤掉shooter日志
            return true;
        } else
            return false;

    }

    private static boolean canReportException(NetworkTransaction transaction) {


        boolean isFilterReportUrl = !filterReportUrl(transaction.getUrl());
        // Cancelled requests are recognized by this exact text in the error message and are not
        // reported as exceptions.
        boolean isCancelException = !TextUtils.isEmpty(transaction.getErrorMessage()) && transaction.getErrorMessage().contains("java.io.IOException : Canceled");

        return isFilterReportUrl && !isCancelException;
    }


    //webview 处理代码
    public static void webviewDataReport(String url) {
        if (TextUtils.isEmpty(url))
            return;

        WebViewTransactionData transactionData = ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.get(url);
        // An entry without a URL isn't sent, but it is still removed from the map and prompt()
        // still runs.
        if (null != transactionData && !TextUtils.isEmpty(transactionData.getUrl())) {
            Sentry.getSentryConfig().getNetworkStrategy().reportData(transactionData.data2HashMap());
        }
        ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.remove(url);
        prompt();
    }

    public static void webviewDataReport(WebViewTransactionData transactionData){
        if (null != transactionData) {
            Sentry.getSentryConfig().getNetworkStrategy().reportData(transactionData.data2HashMap());
            ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.remove(transactionData.getUrl());
        }
        prompt();
    }

    private static void prompt() {

        // Entries failing isValideData() are not reported; the clear() below drops them along with
        // the sent ones.
        if (ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.size() > 0) {

            ArrayList<HashMap<String, Object>> maps = new ArrayList<>();
            for (Map.Entry<String, WebViewTransactionData> entry : ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.entrySet()) {

                if(entry.getValue().isValideData()){
                    HashMap<String, Object> hashMap = entry.getValue().data2HashMap();
                    maps.add(hashMap);
                }

            }

            ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.clear();
            Sentry.getSentryConfig().getNetworkStrategy().reportDataList(maps);
        }
    }

    public static void report(NetworkTransaction transaction) {
        if (null != transaction) {
            // A null transaction is ignored, and shooter URLs are filtered as for exceptions.
            if (filterReportUrl(transaction.getUrl())) {
                return;
            }

            Sentry.getSentryConfig().getNetworkStrategy().reportData(transaction.toHashMap());
        }
    }

    public static void reportException(NetworkTransaction transaction) {
        if (null != transaction && canReportException(transaction)) {
            JdReporter.getInstance().sendException2(transaction.toHashMap(), "1.0.4");
        }
    }


    /**
     * Stores the error code as both status and error code, records the current network type and
     * reports the entry at once; a URL with no pending entry is ignored.
     */
    public static void updateErrorMessage(String url, int errorcode) {
        if (TextUtils.isEmpty(url))
            return;

        WebViewTransactionData transactionData = ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.get(url);
        if (null != transactionData) {
            transactionData.setStatusCode(errorcode);
            transactionData.setErrorCode(errorcode);
            transactionData.setNetworkType(NetworkUtils.getNetworkType(Sentry.getApplication()));
            webviewDataReport(transactionData);
        }
    }
}
