/*
 * Lets the host app supply the business id added to cart requests.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * The business the app's advertising sends with cart requests.
 */
public interface IAdvertUtils {
    String getBusinessId();
}
