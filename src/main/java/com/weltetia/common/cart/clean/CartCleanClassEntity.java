/*
 * Group header row; the constructor sets type 0, which the adapter reads to treat the row as a
 * header. The fields are public and filled by whoever builds the rows.
 */
package com.weltetia.common.cart.clean;

import com.weltetia.common.cart.clean.entity.CartClearGroup;

/**
 * A group header row: its group, whether all its items are checked (1), whether it is the first group, and
 * the positions of its first and last item rows.
 */
public class CartCleanClassEntity extends CartCleanBaseEntity {
    public CartClearGroup cartClearGroup;
    public int isChecked;
    public boolean isFirst;
    public int startIndex;
    public int endIndex;

    public CartCleanClassEntity() {
        type = 0;
    }
}
