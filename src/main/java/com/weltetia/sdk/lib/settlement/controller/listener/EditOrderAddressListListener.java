/*
 * Callback for address-list calls. onFinish is overloaded: one form carries the fetched list with
 * its call type, the other carries a change's message and success flag.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

import com.weltetia.sdk.lib.settlement.entity.address.AllAddressByPin;

/**
 * Told how an address-list call goes: status 1 sent, 2 answered, 3 failed; the list with the kind of call that
 * produced it; a change's message and outcome; leaving the gateway's queue.
 */
public interface EditOrderAddressListListener {
    void onStatus(int status);

    void onFinish(int type, AllAddressByPin allAddressByPin);

    void onFinish(String message, boolean flag);

    void onQueueCancel();
}
