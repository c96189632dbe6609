/*
 * Adds nothing to LinearLayoutManager: the one-argument constructor gives a vertical, non-reversed
 * layout, and all measuring is the parent class's own.
 */
package com.nordarex.qipei.diqin.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list layout for a list inside a scrolling page: the list measures to the height of all its rows
 * (the support library's layout managers measure wrap_content lists that way).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
