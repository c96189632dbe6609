/*
 * A GridView that measures itself tall enough for all its rows, so it can sit inside another
 * scrolling list without scrolling on its own.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithScroll extends GridView {
    public GridViewWithScroll(Context context) {
        super(context);
    }

    public GridViewWithScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets GridView size itself to its full content. The value
        // is shifted right by two because MeasureSpec keeps its mode in the top two bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
