/*
 * Callback with two outcomes: onFinish gives the result and its message, and onError signals a
 * failure.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

/**
 * Told how changing the pick-up contact went.
 */
public interface EditOrderSelfAddressListener {
    void onFinish(boolean flag, String message);

    void onError();
}
