package com.weltetia.common.cart.clean.entity;

/**
 * A product line offered for cleaning.
 */
public class CartClearSku extends CartClearDetail {
    public String skuId;

    CartClearSku(String skuId) {
        this.skuId = skuId;
    }
}
