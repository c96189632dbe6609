/*
 * One method contract; the default implementation returns an empty string for a null url.
 */
package com.jd.sentry.performance.network.setting;

import java.net.URL;
import java.util.HashMap;

/**
 * Names the API a request calls, so timings of one API are grouped; an empty result means "use
 * the full url".
 */
public interface RequestIdentityResolver {
    String generateRequestIdentity(URL url, HashMap<String, String> params);
}
