/*
 * Subclasses AppBarLayout.Behavior without changing it. The (Context, AttributeSet) constructor
 * lets a layout name the class in layout_behavior, and the no-argument one allows creating it in
 * code.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * The purchase cart's app bar behaviour: the cart list in the app bar scrolls away as the
 * recommendation grid below it is scrolled, as AppBarLayout's own behaviour does.
 */
public class PurchaseAppBarBehavior extends AppBarLayout.Behavior {

    public PurchaseAppBarBehavior() {
    }

    public PurchaseAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
