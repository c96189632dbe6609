/*
 * Ignores the parent's height spec and measures with AT_MOST and a size that keeps clear of the
 * MeasureSpec mode bits, so a wrap_content list takes the full height of its rows.
 */
package com.nordarex.qipei.diqin.visit.commonview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A read-only list inside a scrolling visit page: it measures to the height of all its rows, the page scrolls. */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
