/*
 * Collects the same page timings and errors as ShooterWebViewClient, for the X5 WebView classes.
 * onPageStarted registers the shared ShooterJavaScriptBridge on an untagged view and seeds
 * WEBVIEW_DATA_MAP with an entry typed X5Webview. onPageFinished, at full progress, runs the
 * timing script, and the bridge fills that entry and reports it. The error callbacks report to
 * ActionDataReporter without checking the enable flag.
 */
package com.jd.sentry.performance.network.instrumentation.x5webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.instrumentation.ErrorCodeAdapter;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterJavaScriptBridge;
import com.jd.sentry.performance.network.instrumentation.webview.ShooterWebviewInstrumentation;
import com.jd.sentry.util.Log;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class ShooterX5WebViewClient extends WebViewClient {

    public static final String TAG = ShooterX5WebViewClient.class.getSimpleName();

    @Override
    public void onPageFinished(WebView webView, final String url) {
        super.onPageFinished(webView, url);

        if (Log.LOGSWITCH) {
            Log.d("onPageFinished :" + url + " progress" + webView.getProgress());
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView.getProgress() >= 100) {

                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {

                    // 原生webview在webviewclient里插桩执行js
                    if (Log.LOGSWITCH) {
                        Log.d("ShooterWebViewClient==>" + "x5 webview注入js脚本");
                    }
                    // The script passes 'Webview' as the library type. An entry the bridge has to
                    // create itself, because no start URL matched, is therefore typed Webview, not
                    // X5Webview.
                    webView.loadUrl("javascript:shooterJsb.logJsResult(" + toJsStringLiteral(webView.getUrl())
                            + ",JSON.stringify(window.performance.timing),'Webview');");
                }
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onPageStarted(WebView view, String s, Bitmap bitmap) {
        super.onPageStarted(view, s, bitmap);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {

                    // This sets the platform WEBVIEW_TAG value, while
                    // ShooterX5WebviewInstrumentation sets its own tag; either non-null tag skips
                    // this setup.
                    if (view.getTag() == null) {
                        view.getSettings().setAllowFileAccess(false);
                        view.getSettings().setSavePassword(false);
                        view.getSettings().setJavaScriptEnabled(true);
                        view.addJavascriptInterface(new ShooterJavaScriptBridge(), Configuration.JAVASCRIPT_OBJECT_NAME);
                        view.setTag(String.valueOf(ShooterWebviewInstrumentation.WEBVIEW_TAG));
                    }

                    // An existing entry is kept, along with the library type it was created with.
                    if (ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.get(s) == null) {
                        WebViewTransactionData webviewData = new WebViewTransactionData(s);
                        webviewData.setLibType(HttpLibType.X5Webview);
                        ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.put(s, webviewData);
                    }

                }

            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ActionDataReporter.updateErrorMessage(failingUrl, ErrorCodeAdapter.getShooterWebviewErrorCode(errorCode));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The request URL, which can be a sub-resource, is reported with the code translated by
        // ErrorCodeAdapter.
        if (request != null && request.getUrl() != null) {
            ActionDataReporter.updateErrorMessage(request.getUrl().toString(), ErrorCodeAdapter.getShooterWebviewErrorCode(error.getErrorCode()));
        }
    }

    /**
     * error statuscode
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // The status code is passed through without translation.
        if (request != null && request.getUrl() != null) {
            ActionDataReporter.updateErrorMessage(request.getUrl().toString(), errorResponse.getStatusCode());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Reports the fixed code 906 against the view's current URL, as the platform client does.
        ActionDataReporter.updateErrorMessage(view.getUrl(), 906);
    }

    /**
     * Same quoting as the platform client: 50% becomes "50%25".
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "" : value).replace("%", "%25");
    }
}
