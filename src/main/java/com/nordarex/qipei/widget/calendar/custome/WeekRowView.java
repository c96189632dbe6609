/*
 * Builds seven equal-width WeekItemView cells once, in the constructor, and reuses them on every
 * setData call; the listener stored by setClickListener is handed to each filled cell as it is
 * bound.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nordarex.qipei.widget.calendar.custome.bean.WeekDescriptor;

import java.util.List;

/**
 * One line of up to seven week cells of the week picker, as DayRowView is for days.
 */
public class WeekRowView extends LinearLayout {

    private static final int CELLS = 7;
    private final WeekItemView[] items = new WeekItemView[CELLS];
    private WeekItemView.OnWeekClickListener clickListener;

    public WeekRowView(Context context) {
        this(context, null);
    }

    public WeekRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CELLS; i++) {
            items[i] = new WeekItemView(context);
            // Width 0 with weight 1 gives every cell a seventh of the row.
            addView(items[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * A null or empty list hides the line; slots past the list's end stay invisible so columns keep their place.
     */
    public void setData(List<WeekDescriptor> weeks) {
        if (weeks == null || weeks.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Only the first seven weeks of the list are shown; any further entries are ignored.
        for (int i = 0; i < CELLS; i++) {
            // INVISIBLE rather than GONE keeps the cell's column, so a short list or a null entry
            // leaves a gap in place instead of shifting later cells left.
            items[i].setVisibility(View.INVISIBLE);
            if (i < weeks.size() && weeks.get(i) != null) {
                // The listener is read here, so setClickListener must come before setData to reach
                // the cells.
                items[i].setClickListener(clickListener);
                items[i].setData(weeks.get(i));
            }
        }
    }

    public void setClickListener(WeekItemView.OnWeekClickListener listener) {
        this.clickListener = listener;
    }
}
