/*
 * Holds the URL-keyed WEBVIEW_DATA_MAP shared by both WebView clients and the JavaScript bridge,
 * and installs a client on a platform WebView. When the client is a ShooterWebViewClient,
 * instrumentation is enabled and the SDK is KITKAT or later, the view first gets JavaScript, the
 * bridge and a tag. The tag makes the client's onPageStarted skip repeating that setup.
 */
package com.jd.sentry.performance.network.instrumentation.webview;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;

import java.util.concurrent.ConcurrentHashMap;

public class ShooterWebviewInstrumentation {

    /**
     * Bridge calls arrive on a background thread while client callbacks run on the UI thread;
     * ConcurrentHashMap lets both read and write entries.
     */
    public static final ConcurrentHashMap<String, WebViewTransactionData> WEBVIEW_DATA_MAP = new ConcurrentHashMap<>();

    public static final String TAG = ShooterWebviewInstrumentation.class.getSimpleName();

    public static final String WEBVIEW_TAG = "webview_tag";

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {

                    if (client instanceof ShooterWebViewClient) {
                        webView.getSettings().setSavePassword(false);
                        webView.getSettings().setAllowFileAccess(false);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.addJavascriptInterface(new ShooterJavaScriptBridge(), Configuration.JAVASCRIPT_OBJECT_NAME);
                        webView.setTag(String.valueOf(WEBVIEW_TAG));
                    }

                }

            }
            // Reached only if no setup step threw; a Throwable skips installing the client and is
            // printed.
            webView.setWebViewClient(client);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
