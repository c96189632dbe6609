/*
 * Gives every item the same four insets, first and last included, so the list also gets them on
 * its outer edges.
 */
package com.obsarix.bdcodehelper.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fixed gaps around each item of a list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /** The same gap below each item. */
    public SpacesItemDecoration(int space) {
        // Only a bottom gap, so the first item gets no top margin while the last still gets one
        // below it.
        this(0, 0, 0, space);
    }

    public SpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
