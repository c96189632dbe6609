/*
 * Wraps both touch entry points of ViewPager in a catch of IllegalArgumentException, so such an
 * error from the pager's own handling ends that one event instead of reaching the app.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The calendar dialog's pager: a ViewPager that drops the "pointerIndex out of range" touch errors a
 * multi-touch gesture over its pages can raise.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
