/*
 * A RelativeLayout that zeroes the top inset before passing the insets on to the default handling.
 * When system-window fitting is on, content can then reach the top edge, while the other three
 * sides are still padded away from the system bars.
 */
package com.nordarex.qipei.mallnew.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @category 去除顶部的fitsSystemWindow实现
 */
public class AppCompatRelativeLayout extends RelativeLayout {

    public AppCompatRelativeLayout(Context context) {
        super(context);
    }

    public AppCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * RelativeLayout has a constructor that takes a default style resource only from API 21, so
     * this overload is marked for that level.
     */
    @TargetApi(21)
    public AppCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // 偏移到最上方
        insets.top = 0;
        // The top value is changed in the Rect the framework passed in, so the base class sees a
        // zero top while left, right and bottom are unchanged.
        return super.fitSystemWindows(insets);
    }
}
