/*
 * Draws the scan's overlay: a translucent layer with a card-shaped hole sized from the view's
 * width, and a coloured border around the hole chosen by the last status set.
 */
package com.jd.idcard.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan's mask: dims the preview outside an ID-card shaped frame (85.6 x 54) in the middle and
 * draws the frame in the scan's state colour (white scanning, green read, red error).
 */
public class IdCardMaskView extends View {

    private static final float CARD_RATIO = 85.6f / 54f;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * getMaskRect reuses this object, so every call returns the same instance with fresh bounds,
     * and callers that keep it see later changes.
     */
    private final RectF maskRect = new RectF();
    private int cardType = 1;
    private int status;

    public IdCardMaskView(Context context) {
        this(context, null);
    }

    public IdCardMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** The card frame in this view's pixels. */
    public RectF getMaskRect() {
        // The frame takes 80% of the width and keeps the card's proportions; a 1080 x 1920 view
        // gives about 864 x 545, with left 108 and top about 687.
        float width = getWidth() * 0.8f;
        float height = width / CARD_RATIO;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        maskRect.set(left, top, left + width, top + height);
        return maskRect;
    }

    /** 1 front, 2 back. */
    public void setCardType(int cardType) {
        this.cardType = cardType;
        invalidate();
    }

    /** -1 error, 0 scanning, 1 read. */
    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getMaskRect();
        Path outside = new Path();
        // Under the even-odd rule the frame area lies inside both rectangles, so it stays clear
        // and only the outside is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(rect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        // Any negative status shows red and any positive one green, not only -1 and 1.
        framePaint.setColor(status < 0 ? Color.RED : status > 0 ? Color.GREEN : Color.WHITE);
        canvas.drawRect(rect, framePaint);
    }
}
