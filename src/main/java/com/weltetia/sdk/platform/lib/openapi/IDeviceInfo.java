/*
 * Lets the host app supply the device UUID sent to the gateways.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * The device's identity on the platform's gateways.
 */
public interface IDeviceInfo {
    String getUUID();
}
