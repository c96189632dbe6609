/*
 * ViewPager whose height follows one registered page instead of its own measure spec. Pages
 * register their root views by index, and setCurrentPage picks which of them sets the height and
 * requests a new layout. onMeasure then measures that view with no height limit and fixes the
 * pager to the result.
 */
package com.nordarex.qipei.stock.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的ViewPager: 每页登记自己的视图, 测量时取当前页的高度
 */
public class StockViewPager extends ViewPager {

    /**
     * Maps a page index to its view. Registering again under the same index replaces the earlier
     * view.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    /**
     * Separate from getCurrentItem. It starts at 0, so page 0 sets the height until setCurrentPage
     * is called.
     */
    private int currentPage;

    public StockViewPager(Context context) {
        super(context);
    }

    public StockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登记第position页的视图
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    /**
     * 切换到第position页的高度
     */
    public void setCurrentPage(int position) {
        currentPage = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(currentPage);
        if (page != null) {
            // UNSPECIFIED height lets the page report its full content height. For example, a page
            // that needs 640 px measures 640, and the pager is then set to exactly 640.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
