/*
 * Single callback. The flag and the search data arrive together, so a receiver should check both
 * before using the data.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

import com.weltetia.sdk.lib.settlement.entity.address.AddressSearchAllData;

/**
 * Told what an address search found (null after a failure).
 */
public interface HttpGetAddressSearchListener {
    void onFinished(boolean finished, AddressSearchAllData addressSearchAllData);
}
