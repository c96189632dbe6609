/*
 * A RecyclerView whose only addition is a top-of-list check.
 */
package com.elrolin.calendar.widget.calendar.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The schedule list under the calendar; ScheduleLayout folds the month only while the list is at
 * its top.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        this(context, null);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollTop() {
        // canScrollVertically(-1) asks whether any content lies above. It is false at the top and
        // also when the content is shorter than the view, so both count as the top.
        return !canScrollVertically(-1);
    }
}
