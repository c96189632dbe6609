/*
 * info is typed Object, so the receiver must check its class before casting.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

/**
 * Told the gateway's answer to adding (AddAddressAllInfo) or changing (UpdateAddressAllInfo) an address.
 */
public interface HttpSaveAddressListener {
    void onFinished(boolean success, Object info);
}
