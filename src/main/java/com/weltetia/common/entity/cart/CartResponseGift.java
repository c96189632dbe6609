package com.weltetia.common.entity.cart;

/**
 * A gift the cart offers for a line; it is added to a pack as a product line.
 */
public class CartResponseGift extends CartSkuSummary {
}
