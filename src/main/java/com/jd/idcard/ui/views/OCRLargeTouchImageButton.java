/*
 * Widens the button's touch area past its drawn bounds by installing a TouchDelegate on the parent
 * view. The margins come from XML attributes: a shared "addition" value that each per-side
 * attribute can override. After every layout the delegate is rebuilt from the new bounds, but only
 * when those bounds have changed.
 */
package com.jd.idcard.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;

import com.jd.idcard.R;

/**
 * 描述：代码设置触摸控件响应区域
 */
public class OCRLargeTouchImageButton extends AppCompatImageView {

    /**
     * extra top，Use to add touch area.
     */
    private int extraTop = 0;

    /**
     * extra bottom，Use to add touch area.
     */
    private int extraBottom = 0;

    /**
     * extra left，Use to add touch area.
     */
    private int extraLeft = 0;

    /**
     * extra right，Use to add touch area.
     */
    private int extraRight = 0;

    /**
     * The -1 starting values differ from any real layout, so the first onLayout always installs
     * the delegate.
     */
    private int lastLeft = -1;

    private int lastRight = -1;

    private int lastTop = -1;

    private int lastBottom = -1;

    /**
     * No attributes are read here, so every extra margin stays 0 and the touch area equals the
     * view's own bounds.
     */
    public OCRLargeTouchImageButton(Context context) {
        super(context);
    }

    public OCRLargeTouchImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OCRLargeTouchImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OCRLargeTouchImageButton);
        // getDimension returns pixels. For example, addition=8dp with additionTop=20dp gives 20dp
        // on top and 8dp on the other three sides, both converted to px.
        extraBottom = extraLeft = extraRight = extraTop = (int) typedArray.getDimension(R.styleable.OCRLargeTouchImageButton_addition, 0);
        extraBottom = (int) typedArray.getDimension(R.styleable.OCRLargeTouchImageButton_additionBottom, extraBottom);
        extraLeft = (int) typedArray.getDimension(R.styleable.OCRLargeTouchImageButton_additionLeft, extraLeft);
        extraRight = (int) typedArray.getDimension(R.styleable.OCRLargeTouchImageButton_additionRight, extraRight);
        extraTop = (int) typedArray.getDimension(R.styleable.OCRLargeTouchImageButton_additionTop, extraTop);
        typedArray.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipping unchanged bounds avoids building a new delegate on every layout pass.
        if (left != lastLeft || top != lastTop || right != lastRight || bottom != lastBottom) {
            lastLeft = left;
            lastTop = top;
            lastRight = right;
            lastBottom = bottom;
            // left/top/right/bottom are in parent coordinates, which is what the parent's
            // TouchDelegate expects. A View holds only one TouchDelegate, so this replaces any
            // delegate already set on the parent.
            View parent = (View) getParent();
            parent.setTouchDelegate(new TouchDelegate(
                    new Rect(left - extraLeft, top - extraTop, right + extraRight, bottom + extraBottom), this));
        }
    }
}
