/*
 * Adds nothing to LinearLayoutManager: the one-argument constructor gives a vertical, non-reversed
 * list with the parent class's default scrolling and measuring.
 */
package com.nordarex.qipei.diqin.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The vertical list layout the app's lists use (callers override its scrolling where they need to). */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }
}
