/*
 * Arranges children left to right and wraps them into rows that all share one height, with an
 * optional cap on the number of rows. onMeasure measures each visible child, sets the row height
 * to the tallest child plus the vertical gap, and counts wraps to size the view. onLayout repeats
 * the same wrapping to place the children, using the row height stored by onMeasure, so measure
 * must run before layout. When a cap is set and reached, layout stops and the listener is told.
 */
package com.weltetia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 流式布局
 */
public class PDFlowLayout extends ViewGroup {

    /**
     * Called from onLayout when children spill past maxRows; it may be null.
     */
    private RowNumListener rowNumListener;

    public interface RowNumListener {
        void overflow(int pv);
    }

    public PDFlowLayout(Context context) {
        super(context);
    }

    public PDFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * -1 means no limit; any other value caps how many rows are laid out.
     */
    private int maxRows = -1; // 最大行数
    /**
     * Shared row height, written in onMeasure and read in onLayout: the tallest visible child plus
     * PAD_V.
     */
    private int mHeight; // 高度
    private int PAD_H = DPIUtil.dip2px(15); // 横向padding
    private int PAD_V = DPIUtil.dip2px(15); // 纵向padding
    /**
     * Reset and recounted on every measure, so a value set through setCurRowNum lasts only until
     * the next measure.
     */
    private int curRowNum = 0; // 当前行数

    /**
     * 设置间隔大小
     * 
     * @param h
     *            横向间隔
     * @param v
     *            纵向间隔
     */
    public void setSpace(int h, int v) {
        // Only stores the gaps; they take effect at the next measure and layout.
        PAD_H = h;
        PAD_V = v;
    }
    public void setRowNumListener(RowNumListener listener){
        this.rowNumListener = listener;
    }

    public int getCurRowNum() {
        return curRowNum;
    }

    public void setCurRowNum(int curRowNum) {
        this.curRowNum = curRowNum;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        final int count = getChildCount();
        int posX = getPaddingLeft();
        int posY = getPaddingTop();
        int childHeightMeasureSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        mHeight = 0;
        curRowNum = 0;
        int wraps = 0;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);

            final int childw = child.getMeasuredWidth();
            mHeight = Math.max(mHeight, child.getMeasuredHeight() + PAD_V);
            if (posX + childw > widthSize) {
                // Counts every overflow, even past the limit. Once the limit is reached, posX is
                // no longer reset, so later children extend the last row and add no height. E.g.
                // maxRows 2, width 250, gap 15, children 100 wide: the third child wraps (wraps
                // 1), while the fifth only raises curRowNum to 2.
                curRowNum++;
                // 未超过最大行数时才换行
                if (maxRows == -1 || curRowNum < maxRows) {
                    posX = getPaddingLeft();
                    wraps++;
                }
            }

            posX += childw + PAD_H;
        }
        // Each row after the first adds one row height below the top padding.
        posY += wraps * mHeight;
        int height = heightSize;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = posY + mHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (posY + mHeight < heightSize) {
                height = posY + mHeight;
            } else {
                height = heightSize;
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int count = getChildCount();
        int paddingW = width - getPaddingLeft() - getPaddingRight();
        int posX = getPaddingLeft();
        int posY = getPaddingTop();
        int row = 0;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int childw = child.getMeasuredWidth();
            final int childh = child.getMeasuredHeight();

            if (posX + childw > paddingW) {
                posX = getPaddingLeft();
                posY += mHeight;
                row++;
            }

            // 如果超过最大行数
            if (maxRows != -1 && row >= maxRows) {
                break;
            }

            // Bottom-aligns each child in its row so its bottom sits PAD_V above the row's lower
            // edge. E.g. with row height 60, PAD_V 15 and a child 30 tall, the top offset is 60 -
            // 45 = 15.
            child.layout(posX, posY + (mHeight - (PAD_V + childh)), posX + childw,
                    posY + childh + (mHeight - (PAD_V + childh)));
            posX += childw + PAD_H;
        }
        // Fires only when a row limit is set and some child falls beyond it.
        if(maxRows != -1 && row >= maxRows&&rowNumListener!=null){
            // row equals maxRows here, since it rises by one per wrap and the loop stops at the
            // first match.
            rowNumListener.overflow(row);
        }
    }

}
