/*
 * Lets the host app map a service key to its gateway host.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * The gateway host of each platform service, by its key (e.g. cart_host).
 */
public interface IHostConfig {
    String getHost(String key);
}
