/*
 * Draws three layers in order: the optional background stretched to the bounds, then a
 * gradient-filled rounded bar whose right edge sits at progress/max of the width, then white dots
 * at point/duration of the width. setProgress, setDuration and setPoints only store state and call
 * invalidateSelf, so the next draw picks it up. onLevelChange lets a host that drives the
 * drawable's level, such as a seek bar, set progress. Alpha and colour filter reach only the bar's
 * paint, not the dots or the background.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A rounded progress bar filled from the left with a colour gradient to progress/max, with white
 * dots at marked points of the video (positions in ms, placed by the duration).
 */
public class ProgressDrawable extends Drawable {

    private final Drawable background;
    private final int startColor;
    private final int endColor;
    /**
     * Progress scale; setProgress clamps to 0..max, and onLevelChange maps level 10000 to max.
     */
    private final int max;
    private final float dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    /**
     * Video length in ms; while it is 0 or below, no dots are drawn.
     */
    private int duration;
    private List<Integer> points;

    public ProgressDrawable(Drawable background, int startColor, int endColor, int max, Context context) {
        this.background = background;
        this.startColor = startColor;
        this.endColor = endColor;
        this.max = max;
        // 2 dp in pixels; e.g. on a density-3 screen the dot radius is 6 px.
        this.dotRadius = 2 * context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        // Clamps into 0..max; with max 100, -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidateSelf();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidateSelf();
    }

    public void setPoints(List<Integer> points) {
        // Stored by reference, not copied; draw iterates whatever the list holds at that time.
        this.points = points;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        // Half the height as the corner radius gives fully rounded ends.
        float radius = bounds.height() / 2f;
        // e.g. left 0, width 200 and progress 30 of max 100 give right 60.
        float right = bounds.left + bounds.width() * (progress / (float) max);
        // At zero progress no fill is drawn at all.
        if (right > bounds.left) {
            // A new gradient each draw spans only the filled part, so the whole start-to-end
            // colour range shows across the fill whatever its length.
            paint.setShader(new LinearGradient(bounds.left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(bounds.left, bounds.top, right, bounds.bottom), radius, radius, paint);
        }
        if (points != null && duration > 0) {
            for (Integer point : points) {
                // Null points and points outside 0..duration are skipped; e.g. with duration 10000
                // ms, point 2500 lands a quarter of the way across.
                if (point != null && point >= 0 && point <= duration) {
                    float x = bounds.left + bounds.width() * (point / (float) duration);
                    canvas.drawCircle(x, bounds.exactCenterY(), dotRadius, dotPaint);
                }
            }
        }
    }

    /**
     * Level 5000 with max 1000 gives progress 500; the product is taken in long so that level
     * times a large max cannot overflow int before the division.
     */
    @Override
    protected boolean onLevelChange(int level) {
        // As a seek bar layer the level carries the progress (0..10000).
        setProgress((int) ((long) level * max / 10000));
        // Returning true reports that the look changed and the drawable needs redrawing.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the bar paint takes the alpha; the background and the dots keep their own.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded ends leave parts of the bounds undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
