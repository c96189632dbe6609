/*
 * Holds only the product's sku id, as a public long.
 */
package com.weltetia.sdk.lib.settlement.entity;

/**
 * A product of an order.
 */
public class SelfAddressProductInfo {
    public long skuId;
}
