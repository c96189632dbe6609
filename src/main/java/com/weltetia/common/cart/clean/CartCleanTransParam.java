/*
 * Plain holder of the values the cart-clean screen is opened with.
 */
package com.weltetia.common.cart.clean;

/**
 * What the cart-clean screen was opened with: where from and which popup kind.
 */
public class CartCleanTransParam {
    public String source;
    public int popupType;
}
