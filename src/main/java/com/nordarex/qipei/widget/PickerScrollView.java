/*
 * Draws a single-column text picker straight onto its canvas. It splits its height into five equal
 * rows, draws the selected entry in the middle and up to two neighbours on each side. It
 * accumulates vertical drag distance in touch events and turns each full row height into one step
 * of the selection. setData resets the selection, and getmCurrentString reads the chosen text.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text entries: the selected one is drawn large in the middle with its neighbours above and below;
 * dragging up or down moves the selection one entry per row height.
 */
public class PickerScrollView extends View {

    private List<Pickers> data = new ArrayList<>();
    /**
     * Index into data; kept between 0 and size - 1 whenever data is non-empty.
     */
    private int selected;
    private float lastY;
    /**
     * Drag distance not yet turned into whole rows, so slow drags still add up to a step.
     */
    private float dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Pickers> data) {
        // A null list becomes an empty one, and the selection always returns to the first entry.
        this.data = data != null ? data : new ArrayList<Pickers>();
        selected = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored and leave the selection as it was.
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    /** The text of the selected entry, or null when there is none. */
    public String getmCurrentString() {
        // With an empty list, selected is 0 and not below size 0, so null is returned.
        return selected < data.size() ? data.get(selected).getShowConent() : null;
    }

    private float rowHeight() {
        // Five rows fill the height; the minimum of 1 keeps the divisions in onTouchEvent finite
        // before layout, when the height is still 0.
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centre = getHeight() / 2f;
        // Draws at most five entries, from selected-2 to selected+2, clipped to the list's ends.
        for (int i = Math.max(0, selected - 2); i < Math.min(data.size(), selected + 3); i++) {
            int distance = Math.abs(i - selected);
            paint.setTextSize(row * (distance == 0 ? 0.6f : 0.45f));
            paint.setColor(distance == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Each entry sits one row from its neighbour; adding a third of the text size to the
            // baseline roughly centres the glyphs, e.g. height 500 gives rows of 100, and the
            // selected text at size 60 sits on baseline 270.
            canvas.drawText(data.get(i).getShowConent(), getWidth() / 2f, centre + (i - selected) * row + paint.getTextSize() / 3,
                    paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive distance means the finger moved down.
                dragged += event.getY() - lastY;
                lastY = event.getY();
                // Truncation towards zero counts whole rows only, e.g. rows of 100 and a 150 px
                // drag down give rows 1, and 50 px remain.
                int rows = (int) (dragged / rowHeight());
                if (rows != 0) {
                    // Dragging down moves to earlier entries; the clamp keeps the index in range,
                    // and with an empty list it becomes 0, which setSelected ignores.
                    setSelected(Math.max(0, Math.min(data.size() - 1, selected - rows)));
                    dragged -= rows * rowHeight();
                }
                return true;
            // Up and cancel are left to View, which keeps the selection where the drag stopped.
            default:
                return super.onTouchEvent(event);
        }
    }
}
