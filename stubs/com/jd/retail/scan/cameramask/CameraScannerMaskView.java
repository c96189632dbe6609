/*
 * Stand-in for the retail scan SDK (com.jd.retail.scan; no registry serves it): the mask over the camera
 * preview: darkens all but a square scan frame, draws a line sweeping the frame while scanning and a line of
 * text under it.
 */
package com.jd.retail.scan.cameramask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CameraScannerMaskView extends View {

    private static final long FRAME_DELAY = 20L;
    private static final int STEP = 6;

    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private String text = "";
    private boolean scanning;
    private boolean running;
    private int lineTop;

    public CameraScannerMaskView(Context context) {
        this(context, null);
    }

    public CameraScannerMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void startScan() {
        scanning = true;
        invalidate();
    }

    public void onStart() {
        running = true;
        invalidate();
    }

    public void onPause() {
        running = false;
    }

    public void onStop() {
        running = false;
        scanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        frame.set((width - side) / 2, (height - side) / 3, (width + side) / 2, (height - side) / 3 + side);
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawText(text, width / 2f, frame.bottom + textPaint.getTextSize() * 2, textPaint);
        if (scanning && running && side > 0) {
            lineTop = lineTop + STEP > side ? 0 : lineTop + STEP;
            canvas.drawLine(frame.left, frame.top + lineTop, frame.right, frame.top + lineTop, linePaint);
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
