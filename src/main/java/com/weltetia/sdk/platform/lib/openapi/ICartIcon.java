/*
 * Lets the platform ask the host app to refresh its cart icon.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * The app's cart icon, which shows the stored product count.
 */
public interface ICartIcon {
    void validateCartIcon();
}
