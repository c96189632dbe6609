/*
 * Row base whose type field chooses the grid's view type; each subclass sets it in its
 * constructor.
 */
package com.weltetia.common.cart.clean;

/**
 * A row of the cart-clean grid: type 0 is a group header, type 1 an item.
 */
public class CartCleanBaseEntity {
    public int type;
}
