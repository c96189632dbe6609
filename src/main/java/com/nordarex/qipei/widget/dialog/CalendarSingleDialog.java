/*
 * Shows a bottom-anchored, nearly full-screen dialog that picks a single day and reports it as a
 * DateDescripter. The day picker's callbacks reach onDaySelected, which keeps selectedDate, the
 * today button and the title in step and reports only on a click. The today, this-month and
 * this-year buttons report through onClick, with types 3 and 5 for month and year. showAt shows
 * the window and then mirrors a given descripter onto the today button and the month and year
 * buttons.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.CalendarDayPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.calendar.custome.bean.DayDescripter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.ScreenUtils;
/**
 * Receives clicks from its buttons and day callbacks from the picker, so each result leaves
 * through the listener.
 */
public final class CalendarSingleDialog extends Dialog implements
        View.OnClickListener,
        CalendarDayPickerPickerView.DaySelectListener {

    /**
     * Type 1 carries a day; types 3 and 5 mark this month and this year, each with the current
     * Date set.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(CalendarSingleDialog dialog, DateDescripter descripter);
    }

    private View contentView;
    private TextView titleView;
    private RadioButton todayRadioButton;
    private CalendarDayPickerPickerView dayPicker;

    /**
     * Last picked day as a type 1 descripter, rebuilt on every day callback.
     */
    private DateDescripter selectedDay;
    /**
     * Date of the last parsed pick or today click; it keeps its previous value when parsing fails.
     */
    private Date selectedDate;
    private SimpleDateFormat dayFormat;
    private OnDateSelectedListener listener;
    private Button monthButton;
    private Button yearButton;

    /**
     * Window height is the screen height minus the status bar, e.g. 1920 − 72 = 1848 px, with the
     * window pinned to the bottom edge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        // 高度为屏幕高度减去状态栏高度
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtils.getScreenHeight(getContext()) - statusBarHeight;
        window.setAttributes(params);
        // 指定对话框出现的位置
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Goes through showAt with null, which skips the restore step.
     */
    public void show() {
        showAt(null);
    }

    /**
     * Shows first, then marks the controls to match date; null leaves them untouched.
     */
    public CalendarSingleDialog showAt(DateDescripter date) {
        super.show();
        applyDescripter(date);
        return this;
    }

    /**
     * Type 1 restores a day and checks today when it matches the current day; type 3 selects the
     * month button and type 5 the year button; any other type clears all three.
     */
    void applyDescripter(DateDescripter date) {
        if (date != null) {
            int type = date.getType();
            switch (type) {
                case 1:
                    // Parse failures are printed and swallowed, so selectedDate keeps its old
                    // value while the month and year buttons are still cleared below.
                    try {
                        String source = String.format(Locale.getDefault(), "%04d年%02d月%02d日",
                                date.getYear(),
                                date.getMonth(),
                                date.getDay());
                        Date d = dayFormat.parse(source);
                        if (d != null) {
                            selectedDate = d;
                        }
                        if (DateUtils2.isSameDay(d, new Date())) {
                            todayRadioButton.setChecked(true);
                        } else {
                            todayRadioButton.setChecked(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    monthButton.setSelected(false);
                    yearButton.setSelected(false);
                    break;
                case 3:
                    todayRadioButton.setChecked(false);
                    monthButton.setSelected(true);
                    yearButton.setSelected(false);
                    break;
                case 5:
                    todayRadioButton.setChecked(false);
                    monthButton.setSelected(false);
                    yearButton.setSelected(true);
                    break;
                default:
                    todayRadioButton.setChecked(false);
                    monthButton.setSelected(false);
                    yearButton.setSelected(false);
                    break;
            }
        }
    }

    /**
     * Today keeps the checked state the click produced, resets the picker to now, redraws the
     * title and reports it; the month and year buttons report now with types 3 and 5 without
     * changing the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendarRadioButtonToday:
                boolean check = todayRadioButton.isChecked();
                selectedDate = new Date();
                todayRadioButton.setChecked(check);
                dayPicker.resetSelection(selectedDate);
                showDateTitle(selectedDate);
                listener.onDateSelected(this, new DateDescripter().setData(selectedDate));
                break;
            case R.id.btn_month:
                //点击本月按钮
                listener.onDateSelected(this, new DateDescripter().setData(new Date()).setType(3));
                break;

            case R.id.btn_year:
                //点击本年按钮
                listener.onDateSelected(this, new DateDescripter().setData(new Date()).setType(5));
                break;
            default:
                break;
        }
    }

    /**
     * Every callback updates selectedDate, the today button and an unpadded title such as 3月4日;
     * only clicks report the type 1 descripter.
     */
    @Override
    public void onDaySelected(DayDescripter descripter, boolean isClick) {
        try {
            String source = String.format(Locale.getDefault(), "%04d年%02d月%02d日",
                    descripter.getYear(),
                    descripter.getMonth(),
                    descripter.getDay());
            Date d = dayFormat.parse(source);
            if (d != null) {
                selectedDate = d;
            }
            if (DateUtils2.isSameDay(d, new Date())) {
                todayRadioButton.setChecked(true);
            } else {
                todayRadioButton.setChecked(false);
            }
        } catch (Exception e) {
        }
        setTitle(descripter.getYear() + "年" +
                descripter.getMonth() + "月" +
                descripter.getDay() + "日");
        selectedDay = new DateDescripter()
                .setType(1)
                .setYear(descripter.getYear())
                .setMonth(descripter.getMonth())
                .setDay(descripter.getDay())
                .setData(selectedDate);
        if (isClick) {
            notifyListener(selectedDay);
        }
    }

    void notifyListener(DateDescripter descripter) {
        listener.onDateSelected(this, descripter);
    }

    /**
     * A String overload of Dialog.setTitle that writes into titleView rather than the window
     * title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showDateTitle(Date date) {
        DateDescripter daysCalendarDescripter = new DateDescripter().setData(date);
        String sb = String.valueOf(daysCalendarDescripter.getYear()) +
                "年" + daysCalendarDescripter.getMonth() +
                "月" + daysCalendarDescripter.getDay() +
                "日";
        titleView.setText(sb);
    }

    /**
     * Protected, so only code in this package or a subclass can create it.
     */
    protected CalendarSingleDialog(Context context) {
        super(context);
    }

    /**
     * Pager adapter over prebuilt views: each page's key object is the view itself, a removed view
     * stays in pages so it can be added again, and a null list counts as zero pages.
     */
    public static class CalandarPagerAdapter extends PagerAdapter {
        private List<View> pages;

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
