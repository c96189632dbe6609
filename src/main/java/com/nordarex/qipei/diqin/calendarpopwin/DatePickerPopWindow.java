/*
 * Builds the picker content in code and hands the chosen range to a listener. The constructor
 * makes two rows of year, month and day pickers through addPickerRow and addPicker, puts the
 * button bar above them, and reads the start row once so the getters have a value before any
 * confirm. read turns a row into a zero-padded date string. Confirm reads both rows and orders
 * them. It then stores them in startDate and endDate, which the getters return, dismisses, and
 * calls onConfirm. withDay and singleDate are fixed at construction, and both read and the confirm
 * handler consult them.
 */
package com.nordarex.qipei.diqin.calendarpopwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A pop-up under a view that picks a date range: start and end year and month (and day when
 * asked), both this month at first. Confirm hands the range as "yyyy-MM" (or "yyyy-MM-dd") to the
 * listener, cancel just closes.
 */
public class DatePickerPopWindow extends PopupWindow {

    public interface OnDateSelectListener {
        void onConfirm(String startDate, String endDate);

        void onCancel();
    }

    private final boolean withDay;
    private final boolean singleDate;
    /**
     * Each row array holds year, month and day pickers at indexes 0, 1 and 2; read depends on that
     * order.
     */
    private final NumberPicker[] startPickers;
    private final NumberPicker[] endPickers;
    /**
     * Holds the last confirmed range, or the initial one, which is this month for both ends
     * because both rows start at now.
     */
    private String startDate;
    private String endDate;

    /**
     * @param withDay    pick days too, not only months
     * @param singleDate pick one date: the end is the start
     */
    public DatePickerPopWindow(Context context, boolean withDay, boolean singleDate, final OnDateSelectListener listener) {
        super(context);
        this.withDay = withDay;
        this.singleDate = singleDate;
        Calendar now = Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        startPickers = addPickerRow(context, root, "开始", now);
        endPickers = addPickerRow(context, root, "结束", now);
        // The end pickers sit in a row LinearLayout, so hiding their parent hides the whole end
        // row, label included.
        if (singleDate) {
            ((View) endPickers[0].getParent()).setVisibility(View.GONE);
        }
        // Reading here, before any confirm, gives callers such as
        // PersonalStatisticsFragment.initData a range to use straight away.
        startDate = read(startPickers);
        endDate = startDate;

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = addButton(context, buttons, "取消");
        TextView confirm = addButton(context, buttons, "确定");
        // Index 0 puts the button bar above the two picker rows that were added first.
        root.addView(buttons, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = read(startPickers);
                // The field is qualified because the constructor parameter singleDate is also in
                // scope.
                String end = DatePickerPopWindow.this.singleDate ? start : read(endPickers);
                // The formats are fixed-width and zero-padded, so string order matches date order:
                // "2024-02" against "2023-11" compares greater, so the two are swapped and the
                // listener always gets start no later than end.
                if (start.compareTo(end) > 0) {
                    String t = start;
                    start = end;
                    end = t;
                }
                startDate = start;
                endDate = end;
                dismiss();
                if (listener != null) {
                    listener.onConfirm(start, end);
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    private NumberPicker[] addPickerRow(Context context, LinearLayout root, String label, Calendar now) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(label);
        title.setPadding(30, 0, 30, 0);
        row.addView(title);
        // The year picker runs from ten years back to the current year. For example, in 2024 it
        // runs 2014 to 2024, so no future year can be picked.
        NumberPicker year = addPicker(context, row, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        NumberPicker month = addPicker(context, row, 1, 12, now.get(Calendar.MONTH) + 1);
        // The day picker always allows 1 to 31 whatever the month; read clamps the value to the
        // month's real length.
        NumberPicker day = addPicker(context, row, 1, 31, now.get(Calendar.DAY_OF_MONTH));
        day.setVisibility(withDay ? View.VISIBLE : View.GONE);
        root.addView(row);
        return new NumberPicker[]{year, month, day};
    }

    private static NumberPicker addPicker(Context context, LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the soft keyboard, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView addButton(Context context, LinearLayout row, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setTextColor(Color.parseColor("#2F7CF6"));
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The pickers' date; a day past the month's end is its last day. */
    private String read(NumberPicker[] pickers) {
        int year = pickers[0].getValue();
        int month = pickers[1].getValue();
        if (!withDay) {
            // Locale.US keeps the digits ASCII so the string compares and parses the same on every
            // device locale.
            return String.format(Locale.US, "%04d-%02d", year, month);
        }
        Calendar c = Calendar.getInstance();
        // Setting day 1 together with year and month stops an out-of-range current day from
        // spilling into the next month before getActualMaximum is read.
        c.set(year, month - 1, 1);
        // For example, year 2023, month 2 and day 31 give a maximum of 28, so the result is
        // "2023-02-28".
        int day = Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
