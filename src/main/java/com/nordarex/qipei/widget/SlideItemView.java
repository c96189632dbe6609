/*
 * A horizontal scroll row that reveals a menu beside its content when swiped. onMeasure requires a
 * LinearLayout child holding a RelativeLayout content view set to screen width and a TextView menu
 * set to a quarter of the screen width. While sliding is enabled, the base class tracks the drag
 * and a release snaps the row open or closed. Sliding is disabled by default, and touches are then
 * consumed without scrolling.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ScreenUtils;

/**
 * 侧滑布局
 */
public class SlideItemView extends HorizontalScrollView {
    private int screenWidth;
    private int menuWidth;
    private boolean canSlide = false;

    public SlideItemView(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass scrolls back to the start, so any relayout closes an open menu.
        this.smoothScrollTo(0, 0);

        LinearLayout wrapper = (LinearLayout) getChildAt(0);
        // These casts throw ClassCastException if the child structure differs from LinearLayout,
        // RelativeLayout, TextView.
        TextView menuLayout = (TextView) wrapper.getChildAt(1);
        RelativeLayout contentLayout = (RelativeLayout) wrapper.getChildAt(0);

        // A 1080-pixel screen gives a 270-pixel menu.
        menuWidth = screenWidth / 4;

        contentLayout.getLayoutParams().width = screenWidth;
        menuLayout.getLayoutParams().width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canSlide) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The threshold is one fifth of the menu width: with 270 pixels, a release
                    // past 54 opens the menu fully and anything less closes it. Returning true
                    // keeps the base class from handling the release.
                    if (getScrollX() > menuWidth / 5) {
                        this.smoothScrollTo(menuWidth, 0);
                    } else {
                        this.smoothScrollTo(0, 0);
                    }
                    return true;
                case MotionEvent.ACTION_DOWN:
                default:
                    return super.onTouchEvent(ev);
            }
        } else {
            // When sliding is off, every touch is consumed here, so the base class never scrolls.
            return true;
        }
    }

    public void setScrollAble(boolean scrollAble) {
        canSlide = scrollAble;
    }
}
