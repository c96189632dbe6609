/*
 * Installs a client on an X5 WebView. When the client is a ShooterX5WebViewClient, instrumentation
 * is on and the SDK is KITKAT or later, it first enables JavaScript, registers
 * ShooterJavaScriptBridge and tags the view. The tag makes the client's onPageStarted skip its own
 * setup.
 */
package com.jd.sentry.performance.network.instrumentation.x5webview;

import android.os.Build;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterJavaScriptBridge;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShooterX5WebviewInstrumentation {
    public static final String WEBVIEW_TAG = "x5_webview_tag";

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {
                    if (client instanceof ShooterX5WebViewClient) {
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
