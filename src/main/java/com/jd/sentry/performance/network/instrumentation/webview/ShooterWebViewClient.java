/*
 * WebViewClient for the platform WebView that gathers page load timings and load errors. On KITKAT
 * and later, with WebView instrumentation enabled, onPageStarted registers a
 * ShooterJavaScriptBridge on an untagged view and seeds WEBVIEW_DATA_MAP with an entry for the
 * start URL. onPageFinished, once progress reaches 100, runs a script that hands
 * window.performance.timing to that bridge. The error callbacks pass a URL and an error code to
 * ActionDataReporter.updateErrorMessage without checking the enable flag.
 */
package com.jd.sentry.performance.network.instrumentation.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.sentry.Configuration;
import com.jd.sentry.Sentry;
import com.jd.sentry.performance.network.ActionDataReporter;
import com.jd.sentry.performance.network.HttpLibType;
import com.jd.sentry.performance.network.instrumentation.ErrorCodeAdapter;
import com.jd.sentry.performance.network.instrumentation.WebViewTransactionData;
import com.jd.sentry.util.Log;

import org.json.JSONObject;

public class ShooterWebViewClient extends WebViewClient {

    public static final String TAG = ShooterWebViewClient.class.getSimpleName();

    @Override
    public void onPageFinished(WebView webView, final String url) {
        super.onPageFinished(webView, url);

        if (Log.LOGSWITCH) {
            Log.d("onPageFinished :" + url + " progress" + webView.getProgress());
        }

        try {
            // Pages still below 100 progress are not measured.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView.getProgress() >= 100) {

                if (Sentry.getSentryConfig().isEnableWebViewInstrument()) {
                    // 只hunk原生，x5在x5webviewclient中hunk
                    if (Log.LOGSWITCH) {
                        Log.d("ShooterWebViewClient==>" + "Android原生webview注入js脚本");
                    }
                    // The script calls the object as shooterJsb, so that must be the name the
                    // bridge was registered under. The URL comes from webView.getUrl(), and the
                    // library type is the literal 'Webview'.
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

                    // A non-null tag marks a view that is already set up;
                    // ShooterWebviewInstrumentation.setWebViewClient sets the same tag, so these
                    // paths add the interface at most once per view.
                    if (view.getTag() == null) {
                        view.getSettings().setAllowFileAccess(false);
                        view.getSettings().setSavePassword(false);
                        view.getSettings().setJavaScriptEnabled(true);
                        view.addJavascriptInterface(new ShooterJavaScriptBridge(), Configuration.JAVASCRIPT_OBJECT_NAME);
                        view.setTag(String.valueOf(ShooterWebviewInstrumentation.WEBVIEW_TAG));
                    }

                    // An existing entry for the URL is kept, so a reload of the same URL reuses it
                    // and the bridge overwrites its timings.
                    if (ShooterWebviewInstrumentation.WEBVIEW_DATA_MAP.get(s) == null) {
                        WebViewTransactionData webviewData = new WebViewTransactionData(s);
                        webviewData.setLibType(HttpLibType.Webview);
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
        if (Log.LOGSWITCH) {
            Log.d("onReceivedError below23\n webview url : " + view.getUrl() + "\n errorcode:"
                    + errorCode + "\n description:" + description +
                    "\n failingUrl:" + failingUrl);
        }
        // The platform error code is translated by ErrorCodeAdapter and reported against
        // failingUrl.
        ActionDataReporter.updateErrorMessage(failingUrl, ErrorCodeAdapter.getShooterWebviewErrorCode(errorCode));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        if (Log.LOGSWITCH) {
            Log.d("onReceivedError up 23 \n webview url : " + view.getUrl() + "\n Resource url : " + request.getUrl().toString() + "\n errorcode:" + error.getErrorCode());
        }

        // The request URL may be a sub-resource rather than the page, and it is reported with the
        // translated code.
        if (request != null && request.getUrl() != null) {
            ActionDataReporter.updateErrorMessage(request.getUrl().toString(), ErrorCodeAdapter.getShooterWebviewErrorCode(error.getErrorCode()));
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (Log.LOGSWITCH) {
            Log.d("onReceivedHttpError up 21 \n webview url : " + view.getUrl() + "\n Resource url : " + request.getUrl().toString() + "\n errorcode:" + errorResponse.getStatusCode());
        }
        // The HTTP status code is reported as is, without ErrorCodeAdapter.
        if (request != null && request.getUrl() != null) {
            ActionDataReporter.updateErrorMessage(request.getUrl().toString(), errorResponse.getStatusCode());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if (Log.LOGSWITCH) {
            Log.d("onReceivedSslError up 23");
        }
        // Reports the fixed code 906 against the view's current URL.
        ActionDataReporter.updateErrorMessage(view.getUrl(), 906);
    }

    /**
     * JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes. Each % then
     * becomes %25, so percent-decoding of the javascript: URL restores it; for example a%20b
     * becomes "a%2520b". A null value becomes an empty string.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "" : value).replace("%", "%25");
    }
}
