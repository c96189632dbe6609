/*
 * Product line that adds a sku id and a name; CartClearDetail.parse creates it for entries whose
 * itemType is 1.
 */
package com.weltetia.common.cart.clean.entity;

/**
 * A product line offered for cleaning: its sku and name.
 */
public class CartClearSku extends CartClearDetail {
    public String skuId;
    public String name;

    CartClearSku(String skuId, String name) {
        this.skuId = skuId;
        this.name = name;
    }
}
