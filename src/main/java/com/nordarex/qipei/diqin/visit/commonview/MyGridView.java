/*
 * Replaces the parent's height limit with AT_MOST and the largest size that leaves the MeasureSpec
 * mode bits free, so GridView measures every row and takes their full height.
 */
package com.nordarex.qipei.diqin.visit.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A photo grid inside a scrolling visit page: it measures to the height of all its rows, the page scrolls. */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
