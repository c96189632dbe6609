/*
 * Lets the host app give the platform its current delivery address.
 */
package com.weltetia.sdk.platform.lib.openapi;

import com.weltetia.common.entity.AddressGlobal;

/**
 * The user's current delivery address.
 */
public interface IAddressUtil {
    AddressGlobal getAddressGlobal();
}
