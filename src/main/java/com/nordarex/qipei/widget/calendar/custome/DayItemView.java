/*
 * Displays one day cell of a calendar row, styling its text and background from a DayDescripter's
 * selectable, current and selected flags. Taps are forwarded to an OnDayClickListener. Colours and
 * backgrounds can be overridden through the calendarRowItemView styleable attributes, which the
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
import com.nordarex.qipei.widget.calendar.custome.bean.DayDescripter;

public class DayItemView extends RelativeLayout {

    private TextView cellView;
    private View dividerView;
    private int normalTextColor = Color.parseColor("#333333");
    private int disabledTextColor = Color.parseColor("#cbcbcb");
    private int currentTextColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#ffffff");
    private int selectedBackground = R.drawable.shape_calendar_cell_item_select;
    private int currentBackground = R.drawable.shape_calendar_cell_item_current;
    private OnDayClickListener clickListener;

    public DayItemView(Context context) {
        this(context, null);
    }

    public DayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index in the styleable's declared order, and each falls back to
        // the field's default when absent. The TypedArray is recycled before the layout is
        // inflated.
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
        inflate(context, R.layout.view_day_item, this);
        cellView = (TextView) findViewById(R.id.cellView);
        dividerView = findViewById(R.id.cellDivider);
    }

    public void setLabel(String label) {
        cellView.setText(label);
    }

    public TextView getCellView() {
        return cellView;
    }

    public View getCellDivider() {
        return dividerView;
    }

    /**
     * Accepts null: the cell then shows empty text in the unselectable style, taps do nothing, and
     * the view's own visibility is left as it was.
     */
    public void setData(final DayDescripter day) {
        if (day != null) {
            setVisibility(View.VISIBLE);
        }
        dividerView.setVisibility(View.GONE);
        // Virtual days are INVISIBLE, keeping their slot in the row without showing a label; their
        // click listener is still attached.
        if (day != null && day.isVirtual()) {
            cellView.setVisibility(View.INVISIBLE);
        } else {
            cellView.setVisibility(View.VISIBLE);
        }
        cellView.setText(day != null ? day.getLabel() : "");
        boolean select = day != null ? day.isSelect() : false;
        boolean selectable = day != null ? day.isSelectable() : false;
        int defaultColor;
        defaultColor = Color.parseColor("#ffffff");
        // Unselectable days get a fixed background and the disabled colour. Selectable days get
        // selected, current or normal styling, and selected wins over current.
        if (selectable) {
            if (day.isCurrent()) {
                if (select) {
                    cellView.setBackgroundResource(selectedBackground);
                    cellView.setTextColor(defaultColor);
                } else {
                    cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_current);
                    cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));

                }
            } else if (select) {
                cellView.setBackgroundResource(selectedBackground);
                cellView.setTextColor(selectedTextColor);
            } else {
                cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_normal);
                cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));
            }
        } else {
            cellView.setBackgroundColor(defaultColor);
            cellView.setTextColor(disabledTextColor);
        }
        cellView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position adds the virtual count to the real position; real position
                // 3 with virtual count 2 reports 5.
                if (clickListener != null && day != null) {
                    clickListener.onDayClick(day, day.getRealPosition() + day.getVirtualCount());
                }
            }
        });
    }

    /**
     * The field is read when a tap happens, so it may be set before or after setData; null makes
     * taps do nothing.
     */
    public void setClickListener(OnDayClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnDayClickListener {

        void onDayClick(DayDescripter selection, int position);
    }
}
