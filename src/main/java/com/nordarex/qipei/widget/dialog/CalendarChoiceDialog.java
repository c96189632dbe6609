/*
 * Builds a bottom-anchored, nearly full-screen dialog for choosing a day, week, month or season.
 * Construction inflates the layout, builds four picker pages into a ViewPager and wires the tab
 * group. Checking a tab swaps the page and rewrites the title from the last choice that tab's
 * picker reported. Each picker calls back into one of the on…Selected methods, which store the
 * choice. On a user click they turn it into a DateDescripter with a type code (1 day, 2 week, 3
 * month, 4 season) and pass it to OnDateSelectedListener. showAt shows the window and then
 * restores tab, page and selection from a given descripter.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.BaseCalendarPickerView;
import com.nordarex.qipei.widget.calendar.custome.CalendarDayPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.CalendarMonthPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.CalendarSeasonPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.CalendarWeekPickerPickerView;
import com.nordarex.qipei.widget.calendar.custome.ViewPagerFixed;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.calendar.custome.bean.DayDescripter;
import com.nordarex.qipei.widget.calendar.custome.bean.MonthDescriper;
import com.nordarex.qipei.widget.calendar.custome.bean.SeasonDescriper;
import com.nordarex.qipei.widget.calendar.custome.bean.WeekDescriptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.ScreenUtils;
/**
 * Listens to its own today button, tab group and all four pickers, so every selection path ends in
 * a method of this class and only notifyListener or onClick reaches the outside listener.
 */
public final class CalendarChoiceDialog extends Dialog implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        CalendarDayPickerPickerView.DaySelectListener,
        CalendarMonthPickerPickerView.MonthSelectListener,
        CalendarSeasonPickerPickerView.OnSeasonPickedListener,
        CalendarWeekPickerPickerView.OnWeekPickedListener {

    /**
     * Receives each reported choice; the descripter's type tells which fields were set, for
     * example type 2 carries year and week and type 3 carries year and month.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(CalendarChoiceDialog dialog, DateDescripter descripter);
    }

    private final Context context;
    private View contentView;
    private TextView titleView;
    private RadioGroup radioGroup;
    private RadioButton todayRadioButton;
    private ViewPagerFixed pager;
    private RadioButton dayRadioButton;
    private RadioButton weekRadioButton;
    private RadioButton monthRadioButton;
    private RadioButton seasonRadioButton;
    private CalendarDayPickerPickerView dayPicker;
    private CalendarMonthPickerPickerView monthPicker;
    private CalendarWeekPickerPickerView weekPicker;
    private CalendarSeasonPickerPickerView seasonPicker;

    /**
     * Last day reported by the day picker, kept as a type 1 descripter so that checking the day
     * tab again can replay it through applyDescripter; null until the first day callback.
     */
    private DateDescripter selectedDay;
    /**
     * Date shared by the title, the today button and the pickers; it starts as now and is replaced
     * when a day is parsed or today is clicked.
     */
    private Date currentDate = new Date();
    /**
     * The pattern matches text built with %04d年%02d月%02d日, so year, month and day can be turned
     * back into a Date; month 3 and day 4 become 03 and 04 before parsing.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * The no-op default lets picker callbacks and notifyListener run before any listener has been
     * set.
     */
    private OnDateSelectedListener listener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter descripter) {
        }
    };
    /**
     * Filled by every picker callback, including ones that are not clicks, and read by the
     * matching title method when its tab is checked; while null the title is left as it was.
     */
    private MonthDescriper selectedMonth;
    private WeekDescriptor selectedWeek;
    private SeasonDescriper selectedSeason;

    /**
     * Theme values handed to each picker by applyTheme; the last two are drawable resource ids,
     * not colors.
     */
    private int normalTextColor = Color.parseColor("#333333");
    private int dividerColor = Color.parseColor("#cbcbcb");
    private int titleColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#ffffff");
    private int selectedBackground = R.drawable.shape_calendar_cell_item_select;
    private int currentBackground = R.drawable.shape_calendar_cell_item_current;

    /**
     * Builds all views and pickers at once, so hideTypes, the listener setter and showAt can be
     * used before the dialog is first shown; context is stored first because initView inflates
     * with it.
     */
    public CalendarChoiceDialog(Context context) {
        super(context, R.style.calendar_dialog);
        this.context = context;
        initView();
    }

    /**
     * Returns this for chaining, e.g. new
     * CalendarChoiceDialog(ctx).setOnDateSelectedListener(l).showAt(d).
     */
    public CalendarChoiceDialog setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private void initView() {
        // Inflated without a parent; the window size is set later in onCreate rather than by
        // layout params.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_calendar, null);
        titleView = contentView.findViewById(R.id.calendarTitle);
        contentView.findViewById(R.id.calendarBackLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pager = contentView.findViewById(R.id.calendarViewPager);
        List<View> pages = createPages();
        // With the limit equal to the four pages, the pager keeps every page attached, so pickers
        // keep their state and scrollToCurrent works on pages that are off screen.
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new CalandarPagerAdapter(context, pages));

        radioGroup = contentView.findViewById(R.id.calendarRadioGroup);
        // Checked before the change listener is attached below, so this first check does not run
        // onCheckedChanged.
        radioGroup.check(R.id.calendarRadioButtonDay);
        todayRadioButton = contentView.findViewById(R.id.calendarRadioButtonToday);
        // The today button goes to onClick rather than through the group's checked-change path.
        todayRadioButton.setOnClickListener(this);

        dayRadioButton = contentView.findViewById(R.id.calendarRadioButtonDay);
        weekRadioButton = contentView.findViewById(R.id.calendarRadioButtonWeek);
        monthRadioButton = contentView.findViewById(R.id.calendarRadioButtonMonth);
        seasonRadioButton = contentView.findViewById(R.id.calendarRadioButtonSeason);
        radioGroup.setOnCheckedChangeListener(this);

        // Runs last because it pushes the date into all four pickers, which createPages has just
        // built.
        setCurrentDate(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        // 高度为屏幕高度减去状态栏高度
        Resources resources = getContext().getResources();
        // The status bar height comes from the platform dimension named status_bar_height.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is screen height minus status bar, e.g. a 1920 px screen with a 72 px bar gives a
        // 1848 px dialog, pinned to the bottom edge below.
        params.height = ScreenUtils.getScreenHeight(getContext()) - statusBarHeight;
        window.setAttributes(params);
        // 指定对话框出现的位置
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Overrides Dialog.show so a plain show also goes through showAt, with nothing to restore.
     */
    public void show() {
        showAt(null);
    }

    /**
     * Shows first, then restores the tab, page and selection described by date; a null date leaves
     * them as they were.
     */
    public CalendarChoiceDialog showAt(DateDescripter date) {
        super.show();
        applyDescripter(date);
        return this;
    }

    /**
     * Types 1 to 4 pick the day, week, month or season tab and pager page 0 to 3; any other type
     * leaves the tab as it is but still moves the pager to page 0.
     */
    void applyDescripter(DateDescripter date) {
        if (date == null) {
            return;
        }
        int type = date.getType();
        int pos = 0;
        switch (type) {
            case 1:
                // The day is rebuilt as text and parsed back into a Date; if parsing or the day
                // picker throws, the exception is swallowed and currentDate keeps its value, but
                // the day tab is still selected below.
                try {
                    String source = String.format(Locale.getDefault(), "%04d年%02d月%02d日",
                            date.getYear(),
                            date.getMonth(),
                            date.getDay());
                    Date d = dayFormat.parse(source);
                    if (d != null) {
                        currentDate = d;
                        dayPicker.selectDay(d);
                    }
                    // The today button mirrors whether the restored day is the current day.
                    if (DateUtils2.isSameDay(d, new Date())) {
                        todayRadioButton.setChecked(true);
                    } else {
                        todayRadioButton.setChecked(false);
                    }
                } catch (Exception e) {
                }
                // RadioGroup.check returns early when the id is already checked, so when
                // onCheckedChanged replays selectedDay through here this call does not fire it
                // again.
                radioGroup.check(R.id.calendarRadioButtonDay);
                pos = 0;
                break;
            case 2:
                // The week, month and season types clear the today button, since only a single day
                // can match today.
                todayRadioButton.setChecked(false);
                radioGroup.check(R.id.calendarRadioButtonWeek);
                pos = 1;
                break;
            case 3:
                todayRadioButton.setChecked(false);
                radioGroup.check(R.id.calendarRadioButtonMonth);
                pos = 2;
                break;
            case 4:
                todayRadioButton.setChecked(false);
                radioGroup.check(R.id.calendarRadioButtonSeason);
                pos = 3;
                break;
        }
        // Moves the pager even when the tab check above did nothing because that tab was already
        // checked.
        pager.setCurrentItem(pos);
    }

    /**
     * Pushes the date into the title and the week, month and season pickers through updatePickers,
     * then into the day picker, which updatePickers does not touch.
     */
    private void setCurrentDate(Date date) {
        currentDate = date;
        updatePickers(currentDate);
        dayPicker.setDate(date);
    }

    /**
     * List order fixes the page indexes used by applyDescripter and onCheckedChanged: 0 day, 1
     * week, 2 month, 3 season.
     */
    private List<View> createPages() {
        List<View> list = new ArrayList<>(4);
        View dayPage = createDayPage();
        list.add(dayPage);

        View weekPage = createWeekPage();
        list.add(weekPage);

        View monthPage = createMonthPage();
        list.add(monthPage);

        View seasonPage = createSeasonPage();
        list.add(seasonPage);
        return list;
    }

    /**
     * Only picker views get the colors and drawables; any other view, or null, is passed over
     * without error.
     */
    void applyTheme(View v) {
        if (v instanceof BaseCalendarPickerView) {
            BaseCalendarPickerView calendarView = (BaseCalendarPickerView) v;
            calendarView.setLabelColor(titleColor);
            calendarView.setTextColor(normalTextColor);
            calendarView.setSelectedTextColor(selectedTextColor);
            calendarView.setDisabledColor(dividerColor);
            calendarView.setCurrentDrawable(currentBackground);
            calendarView.setSelectedDrawable(selectedBackground);
        }
    }

    private View createSeasonPage() {
        seasonPicker = new CalendarSeasonPickerPickerView(context);
        applyTheme(monthPicker);
        // Each picker starts on currentDate as it stands during initView, and setCurrentDate later
        // pushes the same date again.
        seasonPicker.setDate(currentDate);
        seasonPicker.setListener(this);
        applyTheme(seasonPicker);
        return seasonPicker;
    }


    private View createMonthPage() {
        monthPicker = new CalendarMonthPickerPickerView(context);
        applyTheme(monthPicker);
        monthPicker.setDate(currentDate);
        monthPicker.setListener(this);
        return monthPicker;
    }

    private View createWeekPage() {
        weekPicker = new CalendarWeekPickerPickerView(context);
        applyTheme(weekPicker);
        weekPicker.setDate(currentDate);
        weekPicker.setListener(this);
        return weekPicker;
    }

    @NonNull
    private View createDayPage() {
        // The page is the whole inflated layout while dayPicker points at the picker inside it, so
        // the pager adds and removes the layout, not the picker alone.
        View v = LayoutInflater.from(context).inflate(R.layout.view_calendar_dialog_day, null, false);
        dayPicker = v.findViewById(R.id.dialogCalendarDayView);
        applyTheme(dayPicker);
        dayPicker.setDate(currentDate);
        dayPicker.setListener(this);
        return v;
    }

    /**
     * Codes here are 1 today, 2 day, 3 week, 4 month and 5 season, which differ from the
     * descripter types read in applyDescripter; only button visibility changes, so showAt can
     * still open a page whose button is hidden.
     */
    public void hideTypes(List<Integer> types) {
        if (types == null) {
            return;
        }

        if (types.contains(1)) {
            todayRadioButton.setVisibility(View.GONE);
        }
        if (types.contains(2)) {
            dayRadioButton.setVisibility(View.GONE);
        }
        if (types.contains(3)) {
            weekRadioButton.setVisibility(View.GONE);
        }
        if (types.contains(4)) {
            monthRadioButton.setVisibility(View.GONE);
        }
        if (types.contains(5)) {
            seasonRadioButton.setVisibility(View.GONE);
        }
        if (types.contains(6)) {
        }
    }

    /**
     * The day tab redraws the title from currentDate and replays selectedDay. The other tabs
     * redraw the title from their last stored choice, scroll their picker to its current item and
     * clear the today button. An unknown id, such as -1 after clearCheck, shows page 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        int pageIndex = 0;
        switch (checkedId) {
            case R.id.calendarRadioButtonDay:
                showDateTitle(currentDate);
                applyDescripter(selectedDay);
                pageIndex = 0;
                break;
            case R.id.calendarRadioButtonWeek:
                updateWeekTitle();
                weekPicker.scrollToCurrent();
                todayRadioButton.setChecked(false);
                pageIndex = 1;
                break;
            case R.id.calendarRadioButtonMonth:
                updateMonthTitle();
                monthPicker.scrollToCurrent();
                todayRadioButton.setChecked(false);
                pageIndex = 2;
                break;
            case R.id.calendarRadioButtonSeason:
                updateSeasonTitle();
                seasonPicker.scrollToCurrent();
                todayRadioButton.setChecked(false);
                pageIndex = 3;
                break;
            default:
                break;
        }
        pager.setCurrentItem(pageIndex);
    }

    /**
     * The text is unpadded, e.g. month 3 gives 年3月 after the year, unlike the zero-padded form
     * that dayFormat parses.
     */
    void updateMonthTitle() {
        if (selectedMonth != null)
            titleView.setText(selectedMonth.getYear() + "年" + selectedMonth.getMont() + "月");
    }

    void updateWeekTitle() {
        if (selectedWeek != null)
            titleView.setText(selectedWeek.getYear() + "年" + selectedWeek.getWeek() + "周");
    }

    /**
     * Season titles use the season descriptor's getMont value followed by 季度, e.g. 2 gives 年2季度
     * after the year.
     */
    void updateSeasonTitle() {
        if (selectedSeason != null) {
            titleView.setText(selectedSeason.getYear() + "年" + selectedSeason.getMont() + "季度");
        }
    }

    /**
     * The today branch reads the button's checked state before changing the date and writes it
     * back, so the button keeps the state the click gave it. It then resets the day picker to now,
     * redraws the title and reports a descripter built only from setData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendarRadioButtonToday:
                boolean check = todayRadioButton.isChecked();
                currentDate = new Date();
                todayRadioButton.setChecked(check);
                dayPicker.resetSelection(currentDate);
                showDateTitle(currentDate);
                listener.onDateSelected(this, new DateDescripter().setData(currentDate));
                break;
            // The month and year branches report now with types 3 and 5 and change nothing in the
            // dialog itself.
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
     * Leaves the day picker alone; setCurrentDate updates it separately.
     */
    private void updatePickers(Date date) {
        showDateTitle(date);
        monthPicker.setDate(date);
        weekPicker.setDate(date);
        seasonPicker.setDate(date);
    }

    /**
     * Callbacks with isClick false only store the week for later titles; a click also redraws the
     * title and reports type 2 with year and week.
     */
    @Override
    public void onWeekSelected(WeekDescriptor week, boolean isClick) {
        selectedWeek = week;
        if (isClick) {
            updateWeekTitle();
            notifyListener(new DateDescripter().setType(2)
                    .setYear(week.getYear()).setWeek(week.getWeek()));
        }
    }

    /**
     * Same rule as for weeks: type 3 with year and month is reported only on a click.
     */
    @Override
    public void onMonthSelected(MonthDescriper month, boolean isClick) {
        selectedMonth = month;
        if (isClick) {
            updateMonthTitle();
            notifyListener(new DateDescripter().setType(3)
                    .setYear(month.getYear()).setMonth(month.getMont()));
        }
    }

    /**
     * Reports type 4, carrying getMont as the season number, only on a click.
     */
    @Override
    public void onSeasonSelected(SeasonDescriper season, boolean isClick) {
        selectedSeason = season;
        if (isClick) {
            updateSeasonTitle();
            notifyListener(new DateDescripter().setType(4)
                    .setYear(season.getYear()).setSeason(season.getMont()));
        }
    }

    /**
     * Every callback updates currentDate, the today button and the title; a click also reports the
     * stored type 1 descripter. If parsing fails, currentDate keeps its old value and selectedDay
     * carries that older Date next to the new year, month and day.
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
                currentDate = d;
            }
            if (DateUtils2.isSameDay(d, new Date())) {
                todayRadioButton.setChecked(true);
            } else {
                todayRadioButton.setChecked(false);
            }
        } catch (Exception e) {
        }
        // Built from the raw numbers, so month 3 and day 4 show as 3月4日 without padding.
        setTitle(descripter.getYear() + "年" +
                descripter.getMonth() + "月" +
                descripter.getDay() + "日");
        selectedDay = new DateDescripter()
                .setType(1)
                .setYear(descripter.getYear())
                .setMonth(descripter.getMonth())
                .setDay(descripter.getDay())
                .setData(currentDate);
        if (isClick) {
            notifyListener(selectedDay);
        }
    }

    /**
     * Single exit to the outside listener for picker callbacks.
     */
    void notifyListener(DateDescripter descripter) {
        listener.onDateSelected(this, descripter);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so calls with a String land here and
     * write into titleView instead of the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Year, month and day come from a DateDescripter filled by setData, the same conversion used
     * for the descripter the today branch reports.
     */
    public void showDateTitle(Date date) {
        DateDescripter daysCalendarDescripter = new DateDescripter().setData(date);
        String sb = String.valueOf(daysCalendarDescripter.getYear()) +
                "年" + daysCalendarDescripter.getMonth() +
                "月" + daysCalendarDescripter.getDay() +
                "日";
        titleView.setText(sb);
    }

    /**
     * Serves prebuilt page views instead of creating them; each page's key object is the view
     * itself, which is why isViewFromObject compares by identity.
     */
    public static class CalandarPagerAdapter extends PagerAdapter {
        private final Context context;
        private List<View> pages;

        public CalandarPagerAdapter(Context context, List<View> pages) {
            this.pages = pages;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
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
            // The removed view stays in pages, so instantiateItem can add the same instance back
            // later.
            container.removeView((View) object);
        }
    }
}
