/*
 * Changes only what happens when a finger lifts or a gesture is cancelled: the row snaps fully
 * open or shut; all other touch handling stays with HorizontalScrollView.
 */
package com.nordarex.qipei.diqin.visit.view.individuationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides sideways to show the buttons past its right edge: let go past half of
 * the hidden width and it opens fully, else it closes.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // hidden is how far the first child reaches past this view, never below 0; with a
            // child of 400 and a view of 300 it is 100, so scrollX 50 gives 100 >= 100 and opens
            // to 100, while scrollX 49 closes to 0.
            int hidden = getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth()) : 0;
            smoothScrollTo(getScrollX() * 2 >= hidden && hidden > 0 ? hidden : 0, 0);
            // Returning true without calling super keeps the scroll view's own release handling,
            // such as a fling, from running.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
