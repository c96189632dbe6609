/*
 * Generic over a library's request type T; each subclass supplies a URL and a parameter map, the
 * same pair generateRequestIdentity takes.
 */
package com.jd.sentry.performance.network.setting;

import java.net.URL;
import java.util.HashMap;

/**
 * Reads a request of one client library: its url (with a Host header applied) and its parameters.
 */
public abstract class RequestSettingBase<T> {
    public abstract URL resolveUrl(T request);

    public abstract HashMap<String, String> collectAllParams(T request);
}
