/*
 * Process-wide singleton that parses a base URL and returns its host, also keeping the last result
 * in a field. Android's Uri.getHost returns null when the string has no authority, such as a bare
 * path.
 */
package com.nordarex.qipei.aura.common;

import android.net.Uri;

/**
 * The platform libraries' host: the host part of the app's base URL.
 */
public class PlatformHostConfig {
    private static final PlatformHostConfig INSTANCE = new PlatformHostConfig();

    private String host;

    public static PlatformHostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String baseUrl) {
        // Every call reparses and overwrites the kept host, so it always reflects the most recent
        // base URL passed in.
        host = Uri.parse(baseUrl).getHost();
        return host;
    }
}
