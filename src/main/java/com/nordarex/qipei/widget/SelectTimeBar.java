/*
 * A row of four selectable buttons whose positions 0 to 3 map to the date-type codes "-1", "0",
 * "1" and "2". The bar starts at position 0 with code "-1". A click on a different button updates
 * selectedIndex and dateType together, marks that button and reports the code to the listener.
 * setStatus(String) makes the same change without notifying anyone.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;

/**
 * 时间阶段条
 */
public class SelectTimeBar extends FrameLayout {
    private String dateType; // 实时，昨日，月，年
    private int selectedIndex; // 记录选择下标

    private OnTimeSelectedListener listener;

    private int[] buttonIds = new int[]{R.id.times_real_time_btn,
            R.id.times_yesterday_btn, R.id.times_month_btn,
            R.id.times_year_btn};
    private String[] values = new String[]{"-1", "0", "1", "2"};
    /**
     * buttonIds, values and buttons are parallel arrays indexed by position.
     */
    private TextView[] buttons = new TextView[buttonIds.length];

    public SelectTimeBar(@NonNull Context context) {
        this(context, null);
    }

    public SelectTimeBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTimeBar(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        selectedIndex = 0;
        dateType = "-1";

        // The root only supplies layout parameters, and the view is added with addView after the
        // click handlers are bound.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_time_bar,
                (ViewGroup) getRootView(), false);

        // 绑定事件
        for (int i = 0; i < buttonIds.length; i++) {
            buttons[i] = (TextView) contentView.findViewById(buttonIds[i]);
            final int position = i;

            buttons[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing when no listener is set or the tapped button is already
                    // selected, so without a listener the selection can change only through
                    // setStatus(String).
                    if (listener != null && selectedIndex != position) {
                        switch (v.getId()) {
                            case R.id.times_real_time_btn:
                                dateType = "-1";
                                break;
                            case R.id.times_yesterday_btn:
                                dateType = "0";
                                break;
                            case R.id.times_month_btn:
                                dateType = "1";
                                break;
                            case R.id.times_year_btn:
                                dateType = "2";
                                break;
                        }

                        setStatus(position);
                        listener.onTimeSelected(dateType);
                    }
                }
            });
        }

        setStatus(selectedIndex);
        addView(contentView);
    }

    /**
     * Clears every button and then marks newIndex; an index outside 0 to 3 throws. dateType is not
     * touched here, so callers set it first.
     */
    private void setStatus(int newIndex) {
        for (int i = 0; i < buttonIds.length; i++) {
            buttons[i].setSelected(false);
        }

        selectedIndex = newIndex;
        buttons[newIndex].setSelected(true);
    }

    /**
     * An unknown dateType leaves the selection and the dateType returned by getDateType unchanged.
     */
    public void setStatus(String dateType) {
        // The lookup is a linear search of values. For example, "1" matches index 2, stores "1"
        // and selects the third button.
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(dateType, values[i])) {
                this.dateType = dateType;
                setStatus(i);
            }
        }
    }

    public void setRealTimeHidden(boolean hidden) {
        // Only the first button is hidden. If it was selected, selectedIndex and dateType still
        // point to it.
        buttons[0].setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * 获取当前选中时间类型
     */
    public String getDateType() {
        return dateType;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String dateType);
    }
}
