/*
 * A pack summary whose child lines are the given gift-carrying sku summaries, so the pack's params
 * include each sku's gift pools.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A pack with the gift choices of the products in it, as a gift change sends it.
 */
public class CartPackGiftSummary extends CartPackSummary {
    public CartPackGiftSummary(String packId, int num, ArrayList<CartSkuGiftSummary> giftSkus, String sType) {
        super(packId, num, sType);
        if (giftSkus != null) {
            // The list is copied into a new list typed for CartSummary; a null list leaves
            // childItems null, so no "skus" key is sent.
            childItems = new ArrayList<CartSummary>(giftSkus);
        }
    }
}
