/*
 * Draws a horizontally scrolling row of text tabs bound to a ViewPager. setViewPager must be
 * called first: it checks the adapter, registers an internal page listener and builds one TextView
 * tab per page title. While pages scroll, the listener records the left page and its offset,
 * scrolls the strip and redraws. onDraw then paints an underline, an indicator interpolated
 * between two tabs, and dividers. Page selection restyles the tabs. Every event is also forwarded
 * to an optional delegate listener. Setters change colours, sizes and layout flags; each triggers
 * a redraw, a restyle or a rebuild.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签条：每页一个文字标签（取自 adapter 的 getPageTitle），底部指示线随滑动移动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    private int tabCount;
    /**
     * Page at the left side of the current scroll, as reported by onPageScrolled; it can differ
     * from the selected page mid-swipe.
     */
    private int currentPosition;
    /**
     * Page whose tab is styled as selected; it changes only on onPageSelected or a rebuild.
     */
    private int selectedPosition;
    /**
     * Fraction from 0 up to 1 of the way from currentPosition towards the next page.
     */
    private float currentPositionOffset;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * These sizes are in pixels, set from dp values in the constructor and replaceable through
     * setters.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;

    /**
     * Read only when tabs are built, so changing it needs a rebuild (setShouldExpand does that).
     */
    private boolean shouldExpand;
    private boolean lineSizeByText;
    private boolean tabStyleEnabled;
    private boolean textBold;

    private int textColor = 0xFF666666;
    private int selectTextColor = 0xFF666666;
    private int textSize;
    private int selectTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets expanded tabs stretch to the strip width. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and onDraw paints the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (16 * density);
        textSize = (int) (14 * density);
        // The selected size starts equal to the normal size until setSelectTabTextSize changes it.
        selectTextSize = textSize;

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The tabs are built from the adapter's count and titles, so a pager without an adapter
        // cannot be used.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Each call adds another listener to the pager.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Needs a pager already set; rebuilds every tab from the adapter and re-syncs the positions,
     * so call it after the adapter's count or titles change.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title becomes an empty tab rather than failing.
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only asks the pager to move; styling and indicator follow from the page
                // listener's callbacks.
                pager.setCurrentItem(position);
            }
        });
        // Expanded tabs take weight 1 with zero width and share the strip equally; otherwise each
        // tab is as wide as its text plus tabPadding on both sides.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * 选中的标签用选中色与字号；开启 tabStyle 时选中标签加粗
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            // Sizes are applied as raw pixels, matching the pixel values kept in the fields.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : textSize);
            tab.setTextColor(selected ? selectTextColor : textColor);
            // textBold makes all tabs bold; tabStyleEnabled alone makes only the selected tab
            // bold.
            boolean bold = textBold || (tabStyleEnabled && selected);
            tab.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Scrolls the strip so the tab at position, shifted by offset pixels, sits centred, e.g. strip
     * width 400, tab left 300 and width 100 at offset 0 gives scrollX 300 - (200 - 50) = 150.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab with no offset is not centred, so at rest on page 0 the strip stays at its
        // left edge.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - tabsContainer.getChildAt(position).getWidth() / 2;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs exist, which also keeps
        // getChildAt from returning null below.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // 底部整条分隔线
        rectPaint.setColor(underlineColor);
        // Tab bounds are in container coordinates, which match this view's canvas since the
        // container sits at x 0 and the canvas already follows the scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 指示线：在当前与下一个标签之间按滑动比例插值
        float[] current = indicatorBounds(currentPosition);
        float left = current[0];
        float right = current[1];
        // Interpolates only mid-swipe and never past the last tab, e.g. offset 0.25 with current
        // bounds 0..100 and next 100..220 gives 25..130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            float[] next = indicatorBounds(currentPosition + 1);
            left = currentPositionOffset * next[0] + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next[1] + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        // 标签之间的竖线
        dividerPaint.setColor(dividerColor);
        // One vertical line at the right edge of each tab except the last, inset by dividerPadding
        // top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * 指示线的左右边界：按文字宽度时只覆盖文字，否则覆盖整个标签
     */
    private float[] indicatorBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // The tab's centre stays fixed while the width shrinks to the measured text, e.g. tab
        // 100..200 with text 60 wide gives 120..180.
        if (lineSizeByText) {
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe, position is the page on the left and positionOffset is how far the
            // next page has come in.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabsContainer.getChildAt(position) != null) {
                // Converts the page offset into pixels of the current tab's width so the strip
                // scrolls smoothly with the swipe; the null check covers a pager whose count ran
                // ahead of the tabs.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the strip snaps to centre the current page's tab.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tab styles follow the selected page, not the scroll position, so colours and sizes
            // switch once per page change.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Without a pager, the flag simply waits for setViewPager to build the tabs.
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setLineSizeByText(boolean lineSizeByText) {
        this.lineSizeByText = lineSizeByText;
        invalidate();
    }

    /**
     * Safe to call before tabs exist: updateTabStyles then loops over zero tabs.
     */
    public void setTabStyleEnabled(boolean tabStyleEnabled) {
        this.tabStyleEnabled = tabStyleEnabled;
        updateTabStyles();
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    /**
     * Both size setters take pixels, not sp.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectTabTextSize(int textSizePx) {
        this.selectTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectTabTextColorResource(int resId) {
        this.selectTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }
}
