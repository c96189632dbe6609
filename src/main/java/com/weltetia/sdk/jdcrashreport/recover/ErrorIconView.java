/*
 * Image view that falls back to drawing its own error icon when no drawable is set: a light grey
 * filled circle with a white exclamation mark. The paint and bounds rectangle are allocated once
 * in the constructor and reused on every draw.
 */
package com.weltetia.sdk.jdcrashreport.recover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.weltetia.sdk.jdcrashreport.common.CrashUtils;

class ErrorIconView extends ImageView {

    Paint paint;
    Rect textBounds;

    public ErrorIconView(Context context) {
        super(context);

        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // A 40 dp text size, converted to pixels by CrashUtils.
        paint.setTextSize(CrashUtils.dpToPx(40));
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(getDrawable() == null){
            int width = getWidth();
            int height = getHeight();

            String label = "!";
            // Measures the glyph so it can be placed relative to the circle.
            paint.getTextBounds(label, 0, 1, textBounds);
            canvas.drawColor(Color.TRANSPARENT);

            paint.setColor(Color.parseColor("#DADADA"));
            // Radius is half the width, so on a view shorter than it is wide the circle is clipped
            // at top and bottom.
            canvas.drawCircle(width >> 1, height >> 1 , width >> 1, paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth( 10);
            // For a 100×100 view and 10×30 glyph bounds, x = 50 − 10 = 40 and the baseline y = 100
            // − 15 = 85.
            canvas.drawText(label, width / 2 - textBounds.width(), height - textBounds.height() / 2 , paint);
        }
    }
}
