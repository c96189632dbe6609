/*
 * One-method callback that receives an address's type as an int.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

/**
 * Told the tag type of a searched address.
 */
public interface HttpGetAddressTagSearchListener {
    void onFinished(int addressType);
}
