/*
 * Grid layout with the given column count; it passes the context and span count straight to
 * GridLayoutManager and adds nothing.
 */
package com.weltetia.common.cart.clean;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The cart-clean grid: headers take a whole row, items one column.
 */
public class CartCleanGridLayoutManager extends GridLayoutManager {
    public CartCleanGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
