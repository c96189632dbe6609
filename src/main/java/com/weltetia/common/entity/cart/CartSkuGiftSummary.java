/*
 * A sku summary built with its gift pool ids set, so toParams sends them under "giftPoolsId" when
 * the list is non-empty.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A product line with the gift pools chosen for it, as a gift change sends it.
 */
public class CartSkuGiftSummary extends CartSkuSummary {
    public CartSkuGiftSummary(String skuId, ArrayList<String> giftPoolsId, int num) {
        super(skuId, num);
        setGiftPoolsId(giftPoolsId);
    }
}
