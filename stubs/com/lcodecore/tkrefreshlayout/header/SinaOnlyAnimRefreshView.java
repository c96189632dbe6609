/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): the header shown above the content while
 * it is pulled down and refreshing (a spinning indicator).
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SinaOnlyAnimRefreshView extends FrameLayout {

    public SinaOnlyAnimRefreshView(Context context) {
        this(context, null);
    }

    public SinaOnlyAnimRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
