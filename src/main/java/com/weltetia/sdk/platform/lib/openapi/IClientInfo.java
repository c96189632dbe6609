/*
 * Lets the host app supply its id and secret for the gateways.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * The client's identity on the platform's gateways.
 */
public interface IClientInfo {
    String getApolloId();

    String getApolloSecret();
}
