/*
 * Builds a horizontal row of TextView tabs from a list of titles and marks one as selected with
 * red text and a red line drawn under it in onDraw. Taps update the selection and call the
 * listener, while setSelecteTab changes it quietly. Layout flags and text size should be set
 * before setTabs, which reads them as it builds the tabs.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text tabs with a line under the selected one. A tap selects the tab and tells the
 * listener the previous and the new index.
 */
public class SlidingTabView extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int oldIndex, int newIndex);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private boolean shouldExpand;
    private boolean lineSizeByText;
    private int textSize;
    private int selectedTab;
    private OnTabChangeListener listener;

    public SlidingTabView(Context context) {
        this(context, null);
    }

    public SlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 2.75 gives
        // 2*2.75+0.5 = 6.0, so 6 px.
        lineHeight = (int) (2 * density + 0.5f);
        textSize = (int) (14 * density + 0.5f);
        linePaint.setColor(Color.RED);
    }

    /** Tabs share the width equally instead of taking their text width. */
    public void setShouldExpand(boolean shouldExpand) {
        // Only tabs built by a later setTabs use it; existing tabs keep their layout params.
        this.shouldExpand = shouldExpand;
    }

    /** The line under the selected tab is as wide as its text instead of the whole tab. */
    public void setLineSizeByText(boolean lineSizeByText) {
        this.lineSizeByText = lineSizeByText;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Existing tabs are resized at once, and later setTabs calls use the new size too.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setOnTabChangeListner(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every tab; selected is not range-checked, and an index with no tab leaves no tab
     * highlighted and no line drawn.
     */
    public void setTabs(List<String> titles, int selected) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Horizontal padding equals the text size, and the bottom padding of lineHeight keeps
            // the text clear of the line drawn under it.
            tab.setPadding(textSize, 0, textSize, lineHeight);
            LayoutParams params = shouldExpand
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index is read before setSelecteTab overwrites it; tapping the
                    // already selected tab still calls the listener, with equal indexes.
                    int old = selectedTab;
                    setSelecteTab(index);
                    if (listener != null) {
                        listener.onTabChanged(old, index);
                    }
                }
            });
            addView(tab, params);
        }
        setSelecteTab(selected);
    }

    public int getSelecteTab() {
        return selectedTab;
    }

    /** Marks the tab as selected without calling the listener. */
    public void setSelecteTab(int index) {
        // No range check is made; the index is stored as given and onDraw copes with a missing
        // tab.
        selectedTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.RED : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index outside the tabs, in which case no line is drawn.
        View tab = getChildAt(selectedTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        if (lineSizeByText) {
            TextView text = (TextView) tab;
            float textWidth = text.getPaint().measureText(text.getText().toString());
            // Centres a text-wide line inside the tab, e.g. tab from 100 width 80 with text 40
            // wide gives 120..160.
            left = tab.getLeft() + (tab.getWidth() - textWidth) / 2;
            right = left + textWidth;
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }
}
