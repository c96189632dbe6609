/*
 * Draws a Button as a filled blue rounded shape instead of its platform background, then lets
 * Button paint its text over it. From API 21 it uses drawRoundRect; on older versions it traces a
 * Path whose left and right ends are curves.
 */
package com.weltetia.sdk.jdcrashreport.recover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.Button;
import com.weltetia.sdk.jdcrashreport.common.CrashUtils;

class RoundRectButton extends Button {
    private float radius = 100;

    public RoundRectButton(Context context) {
        super(context);

        // setBackground exists only from API 16, so older versions clear the background through
        // setBackgroundDrawable; either way only the custom shape shows.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }

        initDrawing();
    }

    private Paint paint;
    private Path path;

    private void initDrawing() {
        // Replaces the field default with 100 dp converted to pixels.
        radius = CrashUtils.dpToPx(100);

        // Fill paint for the button background
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#448AFF"));

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // Clean up the view first
        final int backgroundColor = Color.TRANSPARENT;
        canvas.drawColor(backgroundColor);
        // Button background
        paint.setColor(Color.parseColor("#448AFF"));

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(
                    0, 0,
                    width, height,
                    radius, radius, paint);
        } else {
            // With width 240 and height 80, inSet is 20, inSet2 is 20 and inSet3 is 4, so each end
            // bulges out to 4 px from the edge.
            int inSet = width / 12;
            int inSet2 = height / 4;
            int inSet3 = inSet / 5;

            path.reset();
            path.moveTo(inSet, 0);
            path.lineTo(width - inSet, 0);
            path.cubicTo(width - inSet3, inSet2, width - inSet3, inSet2 * 3, width - inSet, height);
            path.lineTo(inSet, height);
            path.cubicTo(inSet3, inSet2 * 3, inSet3, inSet2, inSet, 0);
            canvas.drawPath(path, paint);
        }

        // Called last so the button text is drawn over the filled shape.
        super.onDraw(canvas);
    }
}
