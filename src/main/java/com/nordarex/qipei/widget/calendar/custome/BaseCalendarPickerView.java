/*
 * Shared base for the scrolling calendar lists: a ListView whose rows are months or years. It
 * holds the colours, drawables, date range and period-to-row map that subclasses fill when they
 * build their rows. Subclasses set currentPosition during that build, and the scroll helpers then
 * move the list to that row, either at once or after a delay. The constructor loads the two colour
 * state lists and sets the divider between rows.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nordarex.qipei.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseCalendarPickerView extends ListView {

    protected Context context;
    protected int textColor = Color.parseColor("#333333");
    protected int disabledColor = Color.parseColor("#cbcbcb");
    protected int labelColor = Color.parseColor("#333333");
    protected int selectedTextColor = Color.parseColor("#ffffff");
    protected int selectedDrawable = R.drawable.shape_calendar_cell_item_select;
    protected int currentDrawable = R.drawable.shape_calendar_cell_item_current;
    /**
     * 1-based row number of the period that holds the current date, set by subclasses while
     * building rows; scrollToCurrent subtracts one to get the ListView's 0-based index.
     */
    protected int currentPosition;
    protected int currentYear;
    /**
     * Maps a period key built by a subclass, such as year-month or year, to its 1-based row
     * number; subclasses clear and refill it on each rebuild.
     */
    protected Map<String, Integer> positions = new HashMap<>();

    protected int startYear;
    protected int endYear;

    protected Date currentDate;
    protected ColorStateList normalTextColors;
    protected ColorStateList labelTextColors;


    public BaseCalendarPickerView(Context context) {
        this(context, null);
    }

    public BaseCalendarPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalendarPickerView(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        this.context = context;
        normalTextColors = this.getResources().getColorStateList(R.color.selector_calendar_item_text_normal);
        labelTextColors = this.getResources().getColorStateList(R.color.selector_calendar_item_text_normal_label);
        // ListView takes the divider height in pixels, so this gap does not scale with screen
        // density.
        this.setDividerHeight(30);
        this.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
    }

    /**
     * Each setter returns this so configuration calls can be chained.
     */
    public BaseCalendarPickerView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public BaseCalendarPickerView setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
        return this;
    }

    public BaseCalendarPickerView setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public BaseCalendarPickerView setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public BaseCalendarPickerView setSelectedDrawable(int selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        return this;
    }

    public BaseCalendarPickerView setCurrentDrawable(int currentDrawable) {
        this.currentDrawable = currentDrawable;
        return this;
    }

    public void scrollToCurrent() {
        this.setSelection(currentPosition - 1);
    }

    public void scrollToCurrentAfter(long delay) {
        // The no-argument Handler binds to the calling thread's looper, so this must be called
        // from a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCurrent();
            }
        }, delay);
    }

    public void scrollToCurrentSoon() {
        // Subclasses call this after installing a new adapter, so the jump happens 800 ms later.
        this.scrollToCurrentAfter(800L);
    }
}
