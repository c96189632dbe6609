/*
 * Builds a scrolling day calendar with one list row per month, each row showing the month title
 * and its days laid out in weeks of seven. setDate or loadMonths clears the shared state and walks
 * each month in the range through fillYear and fillMonth. Each month becomes a DayDescripter list
 * padded with virtual cells before its first weekday; its row goes into positions and the current
 * day's row into currentPosition. A new DayRowAdapter is then installed and the list scrolls there
 * after a delay. Selection is single: selectedDay is the one day marked selected. It changes
 * through taps in the adapter, through selectDay and through resetSelection, and each change is
 * reported through DaySelectListener with a flag that tells user taps from programmatic changes.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.bean.DayDescripter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDayPickerPickerView extends BaseCalendarPickerView {

    /**
     * Cells per week row; getView cuts each month's cell list into chunks of this size.
     */
    private static int daysPerRow = 7;
    /**
     * No-op default so callbacks can be fired without null checks; setListener ignores null so
     * this default is kept.
     */
    private DaySelectListener listener = new DaySelectListener() {
        @Override
        public void onDaySelected(DayDescripter date, boolean userAction) {
        }
    };
    private int currentDay;

    private int currentMonth;
    /**
     * One cell list per month, in calendar order; a month's index here is its positions value
     * minus one. The adapter reads this same list object.
     */
    private List<List<DayDescripter>> dayRows = new ArrayList<>();
    private DayRowAdapter dayAdapter;
    private int initialPosition = 0;
    private int startMonth = 1;
    private int endMonth = 12;
    /**
     * The single selected day, or null before any selection since the last load.
     */
    private DayDescripter selectedDay;
    /**
     * Descriptor of the current date, set by fillMonth only when that date lies inside the loaded
     * range.
     */
    private DayDescripter todayDay;
    private int todayPosition;

    public CalendarDayPickerPickerView(Context context) {
        super(context);
    }

    public CalendarDayPickerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 注入接口
     */
    public void setListener(DaySelectListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 根据选定日期，构建日历数据
     */
    public void setDate(final Date date) {
        Calendar calendar = Calendar.getInstance();
        Date d = date;
        calendar.setTime(d);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        startYear = currentYear - 1;
        endYear = currentYear;
        // Loads every month from January 2017 up to and including the month of the given date;
        // loadMonths replaces the year range set just above.
        this.loadMonths(d, 2017, 1, currentYear, currentMonth);
    }

    /**
     * 根据指定年、月构建日历数据
     */
    public void loadMonths(Date date, int startYear, int startMonth, int endYear, int endMonth) {
        // Clearing rows, keys and the counter first keeps row numbers starting at 1 and in step
        // with dayRows on every reload.
        dayRows.clear();
        positions.clear();
        positionCounter = 0;
        this.currentDate = date;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.startYear = startYear;
        this.endYear = endYear;
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        // Passing false leaves every day unselected; the build sets currentPosition and todayDay
        // and fires onDaySelected for the current date with userAction false when that date is in
        // range.
        this.fillMonths(false);
        initialPosition = currentPosition;
        todayPosition = currentPosition;
        // A new adapter is created on each load over the same dayRows list.
        dayAdapter = new DayRowAdapter(context, dayRows, listener);
        this.setAdapter(dayAdapter);
        scrollToCurrentSoon();
    }

    /**
     * 重置当前日历选定状态
     */
    public void resetSelection(Date date) {
        if (selectedDay != null) {
            selectedDay.setSelect(false);
        }
        // Needs a prior load whose range contains the current date, since both todayDay and
        // dayAdapter are set there.
        todayDay.setSelect(false);
        dayAdapter.notifyDataSetChanged();
        scrollToCurrent();
        listener.onDaySelected(todayDay, false);
    }

    /**
     * 选中指定日期。The loaded range and the selectable days stay as they are; a day outside the
     * range or not selectable is ignored.
     */
    public void selectDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Looks up the month's 1-based row; null means the month is outside the loaded range and
        // nothing changes. Example: 15 March 2024 gives key 2024-3, and its cells are dayRows at
        // that position minus one.
        Integer position = positions.get(this.monthKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        if (position == null) {
            return;
        }
        // Virtual blanks are skipped so the day number only matches real days; a future day fails
        // isSelectable and is ignored.
        for (DayDescripter day : dayRows.get(position - 1)) {
            if (!day.isVirtual() && day.isSelectable() && day.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                if (selectedDay != null) {
                    selectedDay.setSelect(false);
                }
                day.setSelect(true);
                selectedDay = day;
                dayAdapter.notifyDataSetChanged();
                // setSelection takes the 0-based row index, hence position - 1.
                setSelection(position - 1);
                listener.onDaySelected(day, false);
            }
        }
    }

    /**
     * When selectLastTime is true, the current date's cell is created already selected; the calls
     * in this class pass false.
     */
    private void fillMonths(boolean selectLastTime) {
        int startYear = this.startYear;
        int endYear = this.endYear;
        for (int year = startYear; year <= endYear; year++) {
            this.fillYear(year, selectLastTime);
        }

    }

    private void fillYear(int year, boolean selectLastTime) {
        // Only the first year starts at startMonth and only the last stops at endMonth; years in
        // between are full. Example: January 2017 to May 2019 gives 12 + 12 + 5 = 29 rows.
        int startMonth = year == this.startYear ? this.startMonth : 1;
        int endMonth = year == this.endYear ? this.endMonth : 12;


        for (int month = startMonth; month <= endMonth; month++) {
            // Incremented before use, so the first month gets position 1; fillMonth reads this
            // value to set currentPosition.
            this.positionCounter++;

            positions.put(this.monthKey(year, month), this.positionCounter);

            int days = daysInMonth(year, month);
            this.fillMonth(year, month, days, selectLastTime);
        }

    }

    /**
     * The month is not zero-padded, so March 2024 gives 2024-3; fillYear and selectDay both build
     * keys through this method, so they agree.
     */
    private String monthKey(int year, int month) {
        return year + "-" + month;
    }

    private void fillMonth(int year, int month, int days, boolean selectLastTime) {
        // Parses the first of the month to find its weekday; a ParseException is caught below and
        // logged, and no row is added for that month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, 1));
            List<DayDescripter> descripters = new ArrayList<>();


            // Blanks fill the week before day 1, which starts on Sunday; a month whose first day
            // is a Wednesday gets 3 blanks.
            int ahead = this.firstWeekdayOffset(d);
            for (int i = 0; i < ahead; i++) {
                DayDescripter viritual = new DayDescripter().setVirtual(true).setSelectable(false);
                descripters.add(viritual);
            }

            int dayOfMonth = days;
            for (int day = 1; day <= dayOfMonth; day++) {
                if (currentYear == year && currentMonth == month && currentDay == day) {
                    this.currentPosition = this.positionCounter;
                }
                // Days after the current date are not selectable: a later day in the current
                // month, any day in a later month of the current year, or any day in a later year.
                boolean selectable = true;
                if (year == currentYear) {
                    if (month == currentMonth) {
                        if (day > currentDay) {
                            selectable = false;
                        }
                    } else if (month > currentMonth) {
                        selectable = false;
                    }
                } else if (year > currentYear) {
                    selectable = false;
                }

                boolean current = year == currentYear && month == currentMonth && day == currentDay;
                DayDescripter descripter = new DayDescripter(false, selectable, day, month, year, current, String.valueOf(day), day);
                // Each real day carries the number of leading blanks in its month.
                descripter.setVirtualCount(ahead);
                if (current && selectLastTime) {
                    descripter.setSelect(true);
                }
                descripters.add(descripter);

                // Building rows reports the current date to the listener with userAction false,
                // once per load when that date is in range.
                if (year == currentYear && month == currentMonth && day == currentDay) {
                    listener.onDaySelected(descripter, false);
                    todayDay = descripter;
                }
            }

            dayRows.add(descripters);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("calendar day", e.getLocalizedMessage());
        }
    }

    /**
     * Leap years are those divisible by 4 but not by 100, or by 400: 2000 is leap, 1900 is not. A
     * month outside 1 to 12 returns 0.
     */
    public static int daysInMonth(int year, int month) {
        int days = 0;
        boolean normal = true;

        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            normal = false;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = normal ? 28 : 29;
                break;
        }

        return days;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 for Sunday
     * up to 6 for Saturday.
     */
    private int firstWeekdayOffset(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        return weekday < 0 ? 0 : weekday;
    }

    /**
     * Running 1-based month row counter, reset by loadMonths and advanced by fillYear.
     */
    private int positionCounter = 0;

    /**
     * 日历行
     */
    public class DayRowAdapter extends BaseAdapter {
        private final Context context;
        private final DaySelectListener listener;
        private List<List<DayDescripter>> rows;
        private LayoutInflater inflater;

        public DayRowAdapter(Context context, List<List<DayDescripter>> rows, DaySelectListener listener) {
            this.context = context;
            this.rows = rows;
            this.listener = listener;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return rows == null ? 0 : rows.size();
        }

        @Override
        public Object getItem(int i) {
            return this.getRow(i);

        }

        public List<DayDescripter> getRow(int i) {
            return this.rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            DayRowHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.view_day_adapter_item, null, false);
                holder = new DayRowHolder(view);
                view.setTag(holder);
            } else {
                holder = (DayRowHolder) view.getTag();
            }

            List<DayDescripter> data = this.getRow(i);
            // The title is taken from the last cell, because the first may be a virtual blank
            // without a year or month.
            String title = data.get(data.size() - 1).getYear() + "年" + data.get(data.size() - 1).getMonth() + "月";
            holder.title.setText(title);
            List<DayDescripter> all = rows.get(i);

            // Week rows are the cell count divided by seven, rounded up; 3 blanks plus 31 days is
            // 34 cells, giving 5 rows with 6 cells in the last.
            int batch = all.size() / daysPerRow;
            if (all.size() % daysPerRow > 0) {
                batch++;
            }
            for (int j = 0; j < batch; j++) {
                int start = j * daysPerRow;
                int end = start + daysPerRow;
                if (end >= all.size()) {
                    end = all.size();
                }

                List<DayDescripter> days = all.subList(start, end);
                // The sixth row is hidden on each pass and made visible again only when a month
                // needs a sixth week, so a recycled view does not keep a stale sixth row.
                holder.rowSix.setVisibility(View.GONE);
                // getRowView has six rows, enough for 42 cells, while a month needs at most 6 + 31
                // = 37; it returns null past the sixth.
                DayRowView rowView = getRowView(holder, j);

                if (rowView != null) {
                    rowView.setVisibility(View.VISIBLE);
                    rowView.setClickListener(new DayItemView.OnDayClickListener() {
                        @Override
                        public void onDayClick(DayDescripter descripter, int index) {
                            // Taps on blanks or future days do nothing.
                            if (descripter.isSelectable()) {

                                //单选
                                if (selectedDay != null) {
                                    selectedDay.setSelect(false);
                                }
                                descripter.setSelect(true);
                                selectedDay = descripter;
                                notifyDataSetChanged();

                                CalendarDayPickerPickerView.this.listener.onDaySelected(descripter, true);
                                // Stores the tapped month's 0-based row index.
                                CalendarDayPickerPickerView.this.todayPosition = i;
                            }
                        }
                    });
                    rowView.setData(days);
                }
            }

            return view;
        }

        private DayRowView getRowView(DayRowHolder holder, int j) {
            if (j == 0) {
                return holder.rowOne;
            } else if (j == 1) {
                return holder.rowTwo;
            } else if (j == 2) {
                return holder.rowThree;
            } else if (j == 3) {
                return holder.rowFour;
            } else if (j == 4) {
                return holder.rowFive;
            } else if (j == 5) {
                return holder.rowSix;
            }

            return null;
        }


        /**
         * Caches the title and the six week-row views of a month row for reuse.
         */
        class DayRowHolder {

            TextView title;
            DayRowView rowOne;
            DayRowView rowTwo;
            DayRowView rowThree;
            DayRowView rowFour;
            DayRowView rowFive;
            DayRowView rowSix;

            public DayRowHolder(View view) {
                title = (TextView) view.findViewById(R.id.title);
                rowOne = (DayRowView) view.findViewById(R.id.dayRowViewOne);
                rowTwo = (DayRowView) view.findViewById(R.id.dayRowViewTwo);
                rowThree = (DayRowView) view.findViewById(R.id.dayRowViewThree);
                rowFour = (DayRowView) view.findViewById(R.id.dayRowViewFour);
                rowFive = (DayRowView) view.findViewById(R.id.dayRowViewFive);
                rowSix = (DayRowView) view.findViewById(R.id.dayRowViewSix);
            }
        }
    }

    /**
     * 日历选中
     */
    public interface DaySelectListener {
        void onDaySelected(DayDescripter day, boolean userAction);
    }
}
