/*
 * Stateless; a null url gives the empty identity, and a null params map just skips the functionId
 * suffix.
 */
package com.jd.sentry.performance.network.setting;

import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;

/**
 * Identifies a request by scheme, host and path, plus its functionId for gateway calls.
 */
public class DefaultRequestIdentityResolver implements RequestIdentityResolver {
    @Override
    public String generateRequestIdentity(URL url, HashMap<String, String> params) {
        if (url == null) {
            return "";
        }
        String identity = url.getProtocol() + "://" + url.getHost() + url.getPath();
        String functionId = params == null ? null : params.get("functionId");
        if (!TextUtils.isEmpty(functionId)) {
            identity += "?functionId=" + functionId;
        }
        return identity;
    }
}
