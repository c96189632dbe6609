package com.jd.sentry.performance.network.instrumentation.webview;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f09004c;
    }
}
