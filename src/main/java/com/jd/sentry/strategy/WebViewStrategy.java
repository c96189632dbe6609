/*
 * WebView timing item with no param settings of its own; reports are gated only by the inherited
 * rule check.
 */
package com.jd.sentry.strategy;

import com.jd.sentry.Configuration;

/**
 * Web page timing through the WebView clients.
 */
public class WebViewStrategy extends BlockDetectStrategy {
    public WebViewStrategy() {
        super(Configuration.MODULE_WEBVIEW, Configuration.ITEM_WEBVIEW);
    }
}
