/*
 * Derives each cell's left and right inset from its column, taking every item as one span;
 * spanCount must be at least 1.
 */
package com.obsarix.bdcodehelper.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: a horizontal gap between columns and a vertical gap
 * between rows, none on the outer edges.
 */
public class SpacesGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpacesGridItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, for a view being removed, leaves the rect untouched.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // each column gives up the same width, so the cells stay equal
        outRect.left = column * horizontalSpace / spanCount;
        // With 3 columns and a 30px gap: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2
        // gets 20 and 0, so each cell loses 20 and every gap is 30.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
