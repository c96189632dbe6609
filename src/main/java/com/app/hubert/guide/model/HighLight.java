/*
 * A highlight gives its shape, its corner radius, its optional click options and its bounds
 * relative to any view. GuideHost uses these both to cut the hole and to test where taps land.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A hole cut into the guide overlay around a view.
 */
public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    Shape getShape();

    /**
     * Corner radius of a round rectangle.
     */
    int getRound();

    HighlightOptions getOptions();

    /**
     * The hole's bounds in the coordinates of {@code target}.
     */
    RectF getRectF(View target);
}
