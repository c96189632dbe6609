/*
 * Stores the cell view, then calls a() from the constructor.
 */
package com.obsarix.bdcodehelper.adapter.holder;

import android.view.View;

/**
 * Holder of one cell of an {@link com.obsarix.bdcodehelper.adapter.a_2} adapter; it finds the
 * cell's views once, in {@link #a()}, when it is made.
 */
public abstract class b {

    protected View itemView;

    public b(View itemView) {
        this.itemView = itemView;
        // itemView is set first so a() can use it.
        a();
    }

    /** Finds the cell's views. */
    protected abstract void a();
}
