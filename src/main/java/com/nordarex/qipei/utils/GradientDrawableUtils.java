/*
 * Builds a TextDrawable with a rounded-rectangle background in one color and a text label drawn in
 * another color.
 */
package com.nordarex.qipei.utils;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;

import com.nordarex.qipei.mallnew.ui.TextDrawable;

public class GradientDrawableUtils {

    /**
     * 创建圆角shape背景
     */
    public static Drawable createRoundRect(float[] radii, int backGroupColor, int textColor, int textSize, int[] paddings, String title) {
        TextDrawable drawable = new TextDrawable();
        // RoundRectShape needs eight radius values, two per corner, or it throws; the same array
        // is used for the outer and inner corners.
        drawable.setShape(new RoundRectShape(radii, new RectF(), radii));
        drawable.getPaint().setColor(backGroupColor);
        drawable.setText(title);
        //单位是COMPLEX_UNIT_SP
        drawable.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // paddings must hold at least four values, passed in index order 0 to 3.
        drawable.updatePadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        drawable.setTextColor(textColor);
        return drawable;
    }

}
