/*
 * Two-way callback: onFinish receives the product list, and onError is called with no detail on
 * failure.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

import com.weltetia.sdk.lib.settlement.entity.SelfAddressProductInfo;

import java.util.List;

/**
 * Told the order's products for a pick-up site, or the failure.
 */
public interface SelfAddressProductListener {
    void onFinish(List<SelfAddressProductInfo> products);

    void onError();
}
