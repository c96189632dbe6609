/*
 * Works out the hole from the wrapped view's window position each time it is asked, so the hole
 * follows scrolling and layout changes.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * The highlight of one view: its bounds grown by offset on each side.
 */
public class HighlightView implements HighLight {

    private final View view;
    private final Shape shape;
    private final int offset;
    private final int radius;
    /**
     * Optional; when null, taps on this highlight go to the layer instead.
     */
    private HighlightOptions options;

    public HighlightView(View view, Shape shape, int offset, int radius) {
        this.view = view;
        this.shape = shape;
        this.offset = offset;
        this.radius = radius;
    }

    public void setOptions(HighlightOptions options) {
        this.options = options;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public int getRound() {
        return radius;
    }

    @Override
    public HighlightOptions getOptions() {
        return options;
    }

    @Override
    public RectF getRectF(View target) {
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        // Subtracting window positions puts the view in the target's coordinates. A 200 by 80 view
        // at (100, 300), with the target at (0, 50) and offset 10, gives left 90, top 240, right
        // 310, bottom 340.
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        return new RectF(left - offset, top - offset,
                left + view.getWidth() + offset, top + view.getHeight() + offset);
    }
}
