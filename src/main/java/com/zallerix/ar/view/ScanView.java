/*
 * Draws the scan overlay. On every onDraw it works out a centred square from the view's current
 * size, dims the four bands around that square, and then marks its corners with short lines. The
 * square is kept in one reused Rect, so drawing allocates no new objects.
 */
package com.zallerix.ar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan window over the camera preview: the preview is dimmed outside a centred square, whose
 * corners are marked.
 */
public class ScanView extends View {

    /** The entry for typing a code by hand was tapped. */
    public interface OnInputCodeListener {
        void onInputCode();
    }

    /** The cart entry was tapped. */
    public interface OnCartClickListener {
        void onCartClick();
    }

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * getFrame reuses this Rect on every draw, so it holds only the last square computed.
     */
    private final Rect frame = new Rect();

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The black is semi-transparent, so the preview still shows through the dimmed area.
        maskPaint.setColor(0x99000000);
        cornerPaint.setColor(0xff2bbf6a);
        // The width is six density-independent pixels, so the corner marks look equally thick at
        // every screen density.
        cornerPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    private Rect getFrame() {
        // The side is two thirds of the shorter dimension, rounded down. For a 1080 x 1920 view
        // that gives a side of 720, a left of 180 and a top of 600. On a zero-size view every
        // value is 0.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrame();
        int w = getWidth();
        int h = getHeight();
        // The four rectangles cover everything outside the square without overlapping: full-width
        // bands above and below it, and side bands only between its top and bottom, so no area is
        // dimmed twice.
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);
        // Each corner arm is an eighth of the side, so 90 pixels for a 720 square.
        int len = f.width() / 8;
        // Each corner gets two lines that start at the corner, one horizontal and one vertical,
        // both running along the square's edges toward its inside.
        canvas.drawLine(f.left, f.top, f.left + len, f.top, cornerPaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + len, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right - len, f.top, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + len, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left + len, f.bottom, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - len, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right - len, f.bottom, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - len, cornerPaint);
    }
}
