/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), whose callers here use the names of
 * a ProGuard-shrunk build (see a_2): e() = show(), a(listener) = setOnDismissListener, and on the Builder
 * e/a/b/d/c(color) = setTitleColor/SubmitColor/CancelColor/TitleBgColor/BgColor, b/a/c(text) = setCancelText/
 * SubmitText/TitleText, g(size) = setSubCalSize, f(size) = setContentSize, a(calendar) = setDate,
 * a(type) = setType, a() = build().
 * A dialog with a title bar (cancel, title, submit) above one wheel per field the type shows (year, month, day,
 * hour, minute, second); submit hands the picked date to the listener, and closing tells the dismiss listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private com.bigkoo.pickerview.b.b dismissListener;

    TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(builder.cancelText, builder.cancelColor, builder.subCalSize);
        TextView title = text(builder.titleText, builder.titleColor, builder.subCalSize + 2);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(builder.submitText, builder.submitColor, builder.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int n = 0; n < FIELDS.length; n++) {
            NumberPicker wheel = new NumberPicker(context);
            int field = FIELDS[n];
            wheel.setMinValue(field == Calendar.YEAR ? 1900 : date.getActualMinimum(field));
            // The day wheel's range is fixed from the starting date's month and never follows
            // later year or month changes, unlike Android-PickerView, which refits the day range
            // as they change; starting in February of a common year keeps 28 days even after March
            // is picked.
            wheel.setMaxValue(field == Calendar.YEAR ? 2100 : date.getActualMaximum(field));
            wheel.setValue(date.get(field));
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                    context.getResources().getDisplayMetrics()));
            if (field == Calendar.MONTH) {
                wheel.setFormatter(value -> String.valueOf(value + 1));
            }
            wheel.setVisibility(builder.type[n] ? View.VISIBLE : View.GONE);
            wheels[n] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onTimeSelect(pickedDate(), v);
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.a(this);
            }
        });
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(builder.context);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    private Date pickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int n = 0; n < FIELDS.length; n++) {
            // Hidden fields stay at the cleared calendar's defaults (year 1970, January, day 1,
            // midnight), unlike Android-PickerView, which builds the date from every wheel, shown
            // or not, so that hidden fields keep the starting date's values.
            if (builder.type[n]) {
                calendar.set(FIELDS[n], wheels[n].getValue());
            }
        }
        return calendar.getTime();
    }

    public void show() {
        dialog.show();
    }

    public void e() {
        show();
    }

    public void setOnDismissListener(com.bigkoo.pickerview.b.b listener) {
        dismissListener = listener;
    }

    public void a(com.bigkoo.pickerview.b.b listener) {
        setOnDismissListener(listener);
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        final Context context;
        final OnTimeSelectListener listener;
        Calendar date;
        boolean[] type = {true, true, true, true, true, true};
        String cancelText = "Cancel";
        String submitText = "OK";
        String titleText = "";
        int titleColor = Color.BLACK;
        int submitColor = Color.BLUE;
        int cancelColor = Color.BLUE;
        int titleBgColor = Color.LTGRAY;
        int bgColor = Color.WHITE;
        int subCalSize = 17;
        int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder e(int color) {
            titleColor = color;
            return this;
        }

        public Builder a(int color) {
            submitColor = color;
            return this;
        }

        public Builder b(int color) {
            cancelColor = color;
            return this;
        }

        public Builder d(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder c(int color) {
            bgColor = color;
            return this;
        }

        public Builder b(String text) {
            cancelText = text;
            return this;
        }

        public Builder a(String text) {
            submitText = text;
            return this;
        }

        public Builder c(String text) {
            titleText = text;
            return this;
        }

        public Builder g(int size) {
            subCalSize = size;
            return this;
        }

        public Builder f(int size) {
            contentSize = size;
            return this;
        }

        public Builder a(Calendar calendar) {
            date = calendar;
            return this;
        }

        public Builder setType(boolean[] shownFields) {
            type = shownFields;
            return this;
        }

        public Builder a(boolean[] shownFields) {
            return setType(shownFields);
        }

        public a_2 build() {
            return new a_2(this);
        }

        public a_2 a() {
            return build();
        }
    }
}
