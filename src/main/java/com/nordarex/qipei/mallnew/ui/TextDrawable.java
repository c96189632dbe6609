/*
 * A ShapeDrawable that paints one line of text on top of its shape and sizes itself from that
 * text. Setting the text or the text size re-measures the text; that measured rectangle plus the
 * four text paddings becomes the intrinsic bounds, which are pushed into the drawable's real
 * bounds before it invalidates. Outside setBounds calls are ignored, so the size always follows
 * the content. draw paints the shape first, then places the text's baseline so that its descent
 * ends at the bottom padding.
 */
package com.nordarex.qipei.mallnew.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;

public class TextDrawable extends ShapeDrawable {

    /**
     * One shared empty Rect stands for "no text"; updateTextBounds swaps in a fresh Rect before
     * writing, so this shared instance is never changed.
     */
    private static final Rect emptyBounds = new Rect();

    private String text;
    private int textColor;
    private Paint textPaint;
    private Rect intrinsicBounds;
    private Rect textBounds;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public TextDrawable() {
        super();
        intrinsicBounds = new Rect();
        textBounds = new Rect();
        textPaint = new Paint();

        initPaint();
    }

    private void initPaint() {
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            updateTextBounds();
            updateIntrinsicBounds();
            invalidateSelf();
        }
    }

    public void setTextColor(@ColorInt int color) {
        // textColor starts at 0, so a first call with 0 matches the field and is skipped, leaving
        // the black paint from initPaint.
        if (this.textColor != color) {
            this.textColor = color;
            this.textPaint.setColor(this.textColor);
            invalidateSelf();
        }
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT constant converted with the system display metrics; for
     * example, 14 sp at a scaled density of 2 gives 28 px.
     */
    public void setTextSize(int unit, float size) {
        float convertSize = convertDimension(unit, size);
        textPaint.setTextSize(convertSize);
        updateTextBounds();
        updateIntrinsicBounds();
        invalidateSelf();
    }

    // 同时设置ShapeDrawable自身的padding和文字的内边距
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        updateIntrinsicBounds();
        invalidateSelf();
    }

    // 只设置文字的内边距，不改变ShapeDrawable自身的padding
    public void updatePadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        updateIntrinsicBounds();
        invalidateSelf();
    }

    /**
     * For example, text 40 px wide and 20 px tall with 4 px padding on every side gives bounds (0,
     * 0, 48, 28).
     */
    private void updateIntrinsicBounds() {
        int innerWidth = textBounds.width();
        int innerHeight = textBounds.height();
        intrinsicBounds.set(0, 0,
                innerWidth + paddingLeft + paddingRight,
                innerHeight + paddingTop + paddingBottom);

        // This goes through super.setBounds because this class's own setBounds overrides do
        // nothing.
        applyBounds(intrinsicBounds);
    }

    private void updateTextBounds() {
        if (TextUtils.isEmpty(text)) {
            textBounds = emptyBounds;
        } else {
            if (textBounds == emptyBounds) {
                textBounds = new Rect();
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int width = (int) textPaint.measureText(text);
            // ascent is negative, so descent minus ascent is the full font height, truncated to
            // whole pixels.
            int height = (int) (fm.descent - fm.ascent);
            textBounds.set(0, 0, width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();

            int x = paddingLeft;
            // For example, with a bottom of 28, a bottom padding of 4 and a descent of 5, the
            // baseline lands at 23.
            float y = intrinsicBounds.bottom - paddingBottom - fm.descent;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    private float convertDimension(int unit, float size) {
        return TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Layouts and views that call setBounds cannot move or stretch this drawable; it keeps its
     * origin at 0,0 and its computed size.
     */
    @Override
    public void setBounds(@NonNull Rect rect) {
        // 空实现，内部会自动计算大小
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // 空实现，内部会自动计算大小
    }

    private void applyBounds(@NonNull Rect rect) {
        super.setBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * This reports the same size that updateIntrinsicBounds gives to the real bounds, so a host
     * that sizes by intrinsic size matches what is drawn.
     */
    @Override
    public int getIntrinsicWidth() {
        return intrinsicBounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicBounds.height();
    }

}
