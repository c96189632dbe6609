/*
 * Builds an operation from lists of gift-carrying sku and pack summaries through the protected
 * base constructor, so the inherited toParams writes their gift pools.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A gift operation: the products and packs whose gift choices change or go.
 */
public class CartRequestOperateGift extends CartRequestOperate {
    public CartRequestOperateGift(ArrayList<CartSkuGiftSummary> gifts, ArrayList<CartPackGiftSummary> packGifts, String action) {
        super(action, gifts, packGifts);
    }
}
