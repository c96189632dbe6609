/*
 * Displays one week-number cell, styling it from a WeekDescriptor's selectable, current and
 * selected flags. Taps are reported with the descriptor's position to an OnWeekClickListener.
 * Colours and backgrounds can come from the calendarRowItemView styleable attributes, which the
 * constructor reads once.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.bean.WeekDescriptor;

public class WeekItemView extends RelativeLayout {

    private TextView cellView;
    private View dividerView;
    private int normalTextColor = Color.parseColor("#333333");
    private int disabledTextColor = Color.parseColor("#cbcbcb");
    private int currentTextColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#ffffff");
    private int selectedBackground = R.drawable.shape_calendar_cell_item_select;
    private int currentBackground = R.drawable.shape_calendar_cell_item_current;
    private OnWeekClickListener clickListener;

    public WeekItemView(Context context) {
        this(context, null);
    }

    public WeekItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index, and each keeps the field default when absent. The array is
        // recycled before inflating.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.calendarRowItemView);
        currentTextColor = a.getColor(2, currentTextColor);
        normalTextColor = a.getColor(0, normalTextColor);
        selectedTextColor = a.getColor(3, selectedTextColor);
        disabledTextColor = a.getColor(1, disabledTextColor);
        currentBackground = a.getResourceId(5, currentBackground);
        selectedBackground = a.getResourceId(4, selectedBackground);
        a.recycle();
        initViews(context);
    }

    void initViews(Context context) {
        inflate(context, R.layout.week_picket_view_item, this);
        cellView = (TextView) findViewById(R.id.cellView);
        dividerView = findViewById(R.id.cellDivider);
    }

    /**
     * Does nothing for null, so the cell keeps whatever it showed before.
     */
    public void setData(final WeekDescriptor week) {
        if (week != null) {
            setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            cellView.setText(week.getLabel());
            // The divider shows for positions 0..49 and hides from 50 on. With positions equal to
            // w - 1, weeks 1..50 get it and weeks 51 and 52 do not.
            if (week.getPosition() <= 49) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            boolean selectable = week.isSelectable();
            boolean select = week.isSelect();
            boolean current = week.isCurrent();
            int defaultColor;
            defaultColor = Color.parseColor("#ffffff");
            // Unselectable weeks get a fixed background and the disabled colour. Selectable ones
            // get selected, current or normal styling, and selected takes precedence over current.
            if (selectable) {
                if (current) {
                    if (select) {
                        cellView.setTextColor(selectedTextColor);
                        cellView.setBackgroundResource(selectedBackground);
                    } else {
                        cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_current);
                        cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));
                    }
                } else if (select) {
                    cellView.setTextColor(defaultColor);
                    cellView.setBackgroundResource(selectedBackground);
                } else {
                    cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_normal);
                    cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));
                }
            } else {
                cellView.setTextColor(disabledTextColor);
                cellView.setBackgroundColor(defaultColor);
            }
            // The listener is read at tap time, so setClickListener may run before or after this
            // call. The position passed is the descriptor's own getPosition.
            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onWeekClick(week, week.getPosition());
                    }
                }
            });
        }
    }

    public void setClickListener(OnWeekClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnWeekClickListener {

        void onWeekClick(WeekDescriptor selection, int position);
    }
}
