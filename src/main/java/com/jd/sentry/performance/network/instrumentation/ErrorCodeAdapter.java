/*
 * Stateless lookup: each call switches on the WebViewClient constant and returns a fixed code.
 */
package com.jd.sentry.performance.network.instrumentation;

import android.webkit.WebViewClient;

/**
 * Maps a WebView load error to the monitor's network error codes (902 unknown host, 903 timeout,
 * 904 connect, 905 bad url, 906 SSL, 907 other), as MetricsHelper does for exceptions.
 */
public class ErrorCodeAdapter {
    public static int getShooterWebviewErrorCode(int errorCode) {
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                return 902;
            case WebViewClient.ERROR_TIMEOUT:
                return 903;
            case WebViewClient.ERROR_CONNECT:
                return 904;
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                // A malformed url and an unsupported scheme both count as a bad url.
                return 905;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return 906;
            default:
                // Any constant not listed above, such as the authentication or file errors, falls
                // to 907.
                return 907;
        }
    }
}
