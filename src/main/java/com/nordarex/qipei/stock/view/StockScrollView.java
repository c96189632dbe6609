/*
 * Scroll container that reports position changes to one listener and whose touch interception can
 * be switched off. While intercept is true it behaves as a normal ScrollView. When false it never
 * claims a gesture, so child views such as an inner list receive the touches.
 */
package com.nordarex.qipei.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 库存详情的外层滚动: 报告滚动位置; 不拦截时(已到底部)把滑动交给内部的流水列表
 */
public class StockScrollView extends ScrollView {

    private ScrollChangedListener scrollChangedListener;
    /**
     * Starts true, so the view acts as a plain ScrollView until told otherwise.
     */
    private boolean intercept = true;

    public StockScrollView(Context context) {
        super(context);
    }

    public StockScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when intercept is false, the base logic never runs and false is
        // returned.
        return intercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base handling runs first, then the listener gets this view and the same old and new
        // coordinates.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollChangedListener {
        void onScrollChanged(StockScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
