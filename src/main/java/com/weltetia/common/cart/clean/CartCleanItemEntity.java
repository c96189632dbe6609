/*
 * Item row; the constructor sets type 1 so the adapter draws it as an item. Its public fields tie
 * it back to its header row by position.
 */
package com.weltetia.common.cart.clean;

import com.weltetia.common.cart.clean.entity.CartClearDetail;

/**
 * An item row: its line, whether it is checked (1), its header's position and its place in the group.
 */
public class CartCleanItemEntity extends CartCleanBaseEntity {
    public CartClearDetail cartClearDetail;
    public int isChecked;
    public int parentIndex;
    public int indexInParent;

    public CartCleanItemEntity() {
        type = 1;
    }
}
