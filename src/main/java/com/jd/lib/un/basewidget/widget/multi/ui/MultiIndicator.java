/*
 * Draws a bar under a row of tabs and slides it from the old tab to the newly selected one.
 * onTabSelected records the target, sizes the bar, and either starts a 400 ms Scroller run from
 * the old tab's left edge to the new one's or jumps straight there. onDraw then draws the bar at
 * mCurrX plus a centering offset, reads the next scroller position and invalidates until the run
 * ends. Nothing is drawn before the first onTabSelected with a non-null tab. Width, height,
 * radius, percent and color can come from XML attributes.
 */
package com.jd.lib.un.basewidget.widget.multi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.jd.lib.un.basewidget.R;

public class MultiIndicator extends View {

    /**
     * Quintic ease-out: (t-1)^5+1 maps 0 to 0 and 1 to 1 and is already 0.96875 at t = 0.5, so
     * most of the slide happens early.
     */
    private static final Interpolator SINTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };
    /**
     * When true, every selection resizes the bar to the new tab's width times mPercent instead of
     * keeping mWidth.
     */
    private boolean needChangeWidth = false;//配置是否动态计算Width宽度
    private int mHeight = 3;
    private int mWidth = 84;
    /**
     * For a 120 px tab, 0.7 gives an 84 px bar.
     */
    private float mPercent = 0.7f;//宽度占有百分比
    /**
     * Zero draws a plain rectangle; any other value draws rounded corners with this radius.
     */
    private int mRadius = 0;//圆角半径
    private int mColor = 0xFF232326;
    // metrics
    private RectF cacheRectF;
    private Paint mPaint;

    /**
     * Left edge of the tab the bar sits over, moved frame by frame from mScroller; mOffsetX then
     * centers the bar inside that tab.
     */
    private float mCurrX;
    private float mOffsetX;
    private Scroller mScroller;

    private View mNewTab;
    private View mOldTab;

    public MultiIndicator(Context context) {
        this(context, null);
    }

    public MultiIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 在AndroidStudio中做布局预览时，不加载配置
        if (isInEditMode()) {
            return;
        }
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiIndicator);
        mWidth = typedArray.getDimensionPixelSize(R.styleable.MultiIndicator_indicator_item_width, mWidth);
        mHeight = typedArray.getDimensionPixelSize(R.styleable.MultiIndicator_indicator_item_height, mHeight);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.MultiIndicator_indicator_radius, mRadius);
        mPercent = typedArray.getFloat(R.styleable.MultiIndicator_indicator_percent, mPercent);
        mColor = typedArray.getColor(R.styleable.MultiIndicator_indicator_select_color, mColor);
        typedArray.recycle();
        initConfig();
    }

    /**
     * 设置是否重新计算indicator 的宽度
     */
    public void setNeedChangeWidth(boolean needChangeWidth) {
        this.needChangeWidth = needChangeWidth;
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScroller = new Scroller(this.getContext(), SINTERPOLATOR);

        mPaint.setColor(mColor);
        cacheRectF = new RectF();
    }

    /**
     * 使用开发设置颜色
     */
    public void setColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
            requestLayout();
        }
    }

    /**
     * 设置背景shader
     */
    public void setShader(Shader shader) {
        if (mPaint != null) {
            mPaint.setShader(shader);
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNewTab != null) {
            int left = getPaddingLeft();
            final float width = mWidth;
            final float posX = left + mCurrX + mOffsetX;
            final float leftf = posX;
            final float rightf = leftf + width;
            final float topf = getPaddingTop();
            // The bar's height is this view's height minus padding; mHeight is not read when
            // drawing.
            final float bottomf = getHeight() - getPaddingBottom();

            if (mRadius == 0) {
                // rectangle
                canvas.drawRect(leftf, topf, rightf, bottomf, mPaint);
            } else {
                cacheRectF.left = leftf;
                cacheRectF.top = topf;
                cacheRectF.right = rightf;
                cacheRectF.bottom = bottomf;
                // round corner
                canvas.drawRoundRect(cacheRectF, mRadius, mRadius, mPaint);
            }
            // Each frame is drawn at the current position before advancing, and invalidate asks
            // for the next frame; once the run ends the scroller is stopped and later draws keep
            // the final mCurrX.
            if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
                mCurrX = mScroller.getCurrX();
                invalidate();
            } else {
                mScroller.abortAnimation();
            }
        }
    }

    /**
     * 设置指示器颜色
     */
    public void setTabSelectColor(int color) {
        mPaint.setColor(color);
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * Tab 选择后，移动指示器到新的Tab
     */
    public void onTabSelected(final View oldTab, final View newTab) {
        if (newTab != null) {
            // A width of zero or less is also replaced, so without a configured width the first
            // selected tab sets it.
            if (needChangeWidth || mWidth <= 0) {
                mWidth = (int) (newTab.getWidth() * mPercent);
            }
            mOldTab = oldTab;
            mNewTab = newTab;
            // Reselecting the same tab, or having no old tab, skips the animation and moves the
            // bar at once.
            if (oldTab != null && oldTab != newTab) {
                int offsetX = oldTab.getLeft();
                int distance = newTab.getLeft() - offsetX;
                mScroller.startScroll(offsetX, 0, distance, 0, 400);
            } else {
                mCurrX = newTab.getLeft();
            }
            // Integer division: a 120 px tab with an 84 px bar gives (120 - 84) / 2 = 18 px in
            // from the tab's left edge.
            mOffsetX = (newTab.getRight() - newTab.getLeft() - mWidth) / 2;
            invalidate();
        }
    }
}
