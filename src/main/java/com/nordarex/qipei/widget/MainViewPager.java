/*
 * Overrides both touch entry points so a single flag can switch off swiping. With the flag off,
 * the pager neither intercepts touches from its pages nor drags on its own touches, so pages only
 * change from code.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class MainViewPager extends ViewPager {

    private boolean canScroll = true;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when scrolling is off the ViewPager logic never even sees the
        // event and returns false, leaving touches to the child views.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
