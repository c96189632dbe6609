/*
 * Stand-in for the retail scan library's scanner mask (com.jd.retail.scan.cameramask, not served):
 * a dimmed frame around the scan window with a line of text under it; the scan line is drawn while
 * scanning.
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

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean scanning;

    public CameraScannerMaskView(Context context) {
        this(context, null);
    }

    public CameraScannerMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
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
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        if (scanning) {
            paint.setColor(Color.GREEN);
            canvas.drawRect(frame.left, frame.centerY() - 1, frame.right, frame.centerY() + 1, paint);
        }
        paint.setColor(Color.WHITE);
        float textWidth = paint.measureText(text);
        canvas.drawText(text, (width - textWidth) / 2, frame.bottom + paint.getTextSize() * 2, paint);
    }
}
