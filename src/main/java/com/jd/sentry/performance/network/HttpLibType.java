/*
 * Constant names become the reported httpLibType text, so renaming one changes reports.
 */
package com.jd.sentry.performance.network;

/**
 * The client library a timed request went through.
 */
public enum HttpLibType {
    URLConnection,
    OkHttp,
    HttpClient,
    Webview,
    X5Webview
}
