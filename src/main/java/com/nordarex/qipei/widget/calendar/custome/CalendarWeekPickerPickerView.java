/*
 * Lets the user pick one week from a scrolling list with one section per year, from 2017 through
 * the year of the date given to setDate. setDate works out the current year and week, builds
 * per-year lists of 52 WeekDescriptor objects from weeksInYear, and reports the current week to
 * the listener with touched false. It then installs a WeekRowAdapter, which splits each year into
 * lines of seven weeks shown on up to eight WeekRowView rows. The adapter keeps one selected
 * descriptor across all years, so a tap in any year clears the previous choice.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.bean.WeekDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarWeekPickerPickerView extends BaseCalendarPickerView {

    /**
     * Weeks per displayed line. With 52 weeks this yields 8 lines, matching the eight row views in
     * the holder.
     */
    private static int daysPerRow = 7;
    private int currentWeek;

    private OnWeekPickedListener listener = new OnWeekPickedListener() {
        @Override
        public void onWeekSelected(WeekDescriptor descriptor, boolean touched) {
        }
    };

    private List<List<WeekDescriptor>> weekRows = new ArrayList<>();

    public CalendarWeekPickerPickerView(Context context) {
        super(context);
    }

    public void setListener(OnWeekPickedListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setDate(Date currentDate) {
        weekRows.clear();
        this.currentDate = currentDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        currentYear = calendar.get(Calendar.YEAR);
        // WEEK_OF_YEAR follows the default locale's week rules, so a late-December date can come
        // back as week 1. That case is moved to the last week of currentYear: a December date
        // counted as week 1 becomes week 52.
        currentWeek = weekOfYear(currentDate);
        if (currentWeek == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            currentWeek = weeksInYear(currentYear);
        }

        startYear = 2017;
        // Exclusive bound, so the last section is the current year.
        endYear = currentYear + 1;

        buildWeekRows();

        setAdapter(new WeekRowAdapter(context, weekRows, listener));
        scrollToCurrentSoon();
    }

    /**
     * Turns a year into the key stored in positions, e.g. 2019 becomes "2019".
     */
    private String formatWeek(int currentYear) {
        return String.valueOf(currentYear);
    }

    private void buildWeekRows() {
        int position = 0;
        for (int currentYear = startYear; currentYear < endYear; currentYear++) {
            position++;
            if (currentYear == this.currentYear) {
                currentPosition = position;
            }
            // Positions are 1-based and keyed by year text; a later setDate puts the same keys
            // over the old values.
            positions.put(formatWeek(currentYear), position);
            List<WeekDescriptor> weeks = buildWeekRow(currentYear, weeksInYear(currentYear));
            weekRows.add(weeks);
        }
    }

    /**
     * Week w is selectable when year is before currentYear, or equals it with w at most
     * currentWeek; later years never are. With currentWeek 10 in 2019, weeks 1..10 of 2019 are
     * selectable and 10 is current, while 11..52 are not. The last constructor argument is w - 1,
     * the week's zero-based index in the list.
     */
    private List<WeekDescriptor> buildWeekRow(int year, int weeks) {
        boolean select, selectable, current;
        String label;

        List<WeekDescriptor> descriptors = new ArrayList<>();
        for (int w = 1; w <= weeks; w++) {
            label = String.valueOf(w);
            current = (year == currentYear) && (w == currentWeek);
            select = (year != currentYear) || (w <= currentWeek);
            selectable = (year > currentYear) ? false : select;
            WeekDescriptor descriptor = new WeekDescriptor(label, false, current, w, year, selectable, w - 1);
            // Only the current week triggers the touched-false callback, using whichever listener
            // is set at this moment.
            if ((year == currentYear) && (w == currentWeek)) {
                listener.onWeekSelected(descriptor, false);
            }
            descriptors.add(descriptor);
        }
        return descriptors;
    }

    /**
     * Returns 52 for every year, so every section has 52 weeks.
     */
    public static int weeksInYear(int year) {
        return 52;
    }

    public static int weekOfYear(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public class WeekRowAdapter extends BaseAdapter {

        private final List<List<WeekDescriptor>> rows;
        private LayoutInflater inflater;
        private Context context;
        private OnWeekPickedListener listener;

        private class WeekViewHolder {
            WeekRowView rowViewOne;
            WeekRowView rowViewTwo;
            WeekRowView rowViewThree;
            WeekRowView rowViewFour;
            WeekRowView rowViewFive;
            WeekRowView rowViewSix;
            WeekRowView rowViewSeven;
            WeekRowView rowViewEight;
            TextView titleView;

            public WeekViewHolder(View  view) {
                titleView = (TextView) view.findViewById(R.id.title);

                rowViewOne = (WeekRowView) view.findViewById(R.id.dayRowViewOne);
                rowViewTwo = (WeekRowView) view.findViewById(R.id.dayRowViewTwo);
                rowViewThree = (WeekRowView) view.findViewById(R.id.dayRowViewThree);
                rowViewFour = (WeekRowView) view.findViewById(R.id.dayRowViewFour);
                rowViewFive = (WeekRowView) view.findViewById(R.id.dayRowViewFive);
                rowViewSix = (WeekRowView) view.findViewById(R.id.dayRowViewSix);
                rowViewSeven = (WeekRowView) view.findViewById(R.id.dayRowView7);
                rowViewEight = (WeekRowView) view.findViewById(R.id.dayRowView8);
            }
        }

        public WeekRowAdapter(Context context, List<List<WeekDescriptor>> rows, OnWeekPickedListener listener) {
            this.context = context;
            this.rows = rows;
            this.listener = listener;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return rows == null ? 0 : rows.size();
        }

        @Override
        public Object getItem(int position) {
            return getRow(position);
        }

        public List<WeekDescriptor> getRow(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A single selection shared by every year section, so picking a week in one year unflags
         * the one picked in another. It lives as long as this adapter, which setDate replaces.
         */
        private WeekDescriptor selectedDescriptor;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            WeekViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.view_week_adapter_item, null, false);
                holder = new WeekViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (WeekViewHolder) view.getTag();
            }

            List<WeekDescriptor> descriptors = getRow(position);
            holder.titleView.setText(descriptors.get(0).getYear() + "年");

            // rowSize is cellSize / 7 rounded up. 52 gives 7 full lines plus one line of 3 weeks
            // (50..52), 8 in total.
            int cellSize = descriptors.size();
            int rowSize = cellSize / daysPerRow;
            if (cellSize % daysPerRow > 0) {
                rowSize++;
            }
            for (int i = 0; i < rowSize; i++) {
                int start = i * daysPerRow;
                int end = start + daysPerRow;
                // Clamps the last line to the list's end. subList returns a view, so flags set on
                // its descriptors change the year's own list.
                if (end >= descriptors.size()) {
                    end = descriptors.size();
                }
                List<WeekDescriptor> rowDescriptors = descriptors.subList(start, end);

                // Line indexes past 7 get null from getRowView and are skipped.
                WeekRowView rowView = getRowView(holder, i);
                if (rowView != null) {
                    rowView.setVisibility(View.VISIBLE);
                    // The listener is re-attached on every bind because the holder's row views are
                    // reused across years.
                    rowView.setClickListener(new WeekItemView.OnWeekClickListener() {
                        @Override
                        public void onWeekClick(WeekDescriptor descriptor, int position) {
                            // Unselectable weeks are ignored. notifyDataSetChanged redraws every
                            // section, so the previously selected week loses its highlight. The
                            // picker's listener is read at tap time, not the one passed to this
                            // adapter.
                            if (descriptor.isSelectable()) {
                                if (selectedDescriptor != null) {
                                    selectedDescriptor.setSelect(false);
                                }
                                descriptor.setSelect(true);
                                selectedDescriptor = descriptor;
                                notifyDataSetChanged();
                                CalendarWeekPickerPickerView.this.listener.onWeekSelected(descriptor, true);
                            }
                        }
                    });
                    rowView.setData(rowDescriptors);
                }
            }

            return view;
        }

        /**
         * Maps a line index 0..7 to its holder row view; any other index returns null.
         */
        private WeekRowView getRowView(WeekViewHolder holder, int row) {
            if (row == 0) {
                return holder.rowViewOne;
            } else if (row == 1) {
                return holder.rowViewTwo;
            } else if (row == 2) {
                return holder.rowViewThree;
            } else if (row == 3) {
                return holder.rowViewFour;
            } else if (row == 4) {
                return holder.rowViewFive;
            } else if (row == 5) {
                return holder.rowViewSix;
            } else if (row == 6) {
                return holder.rowViewSeven;
            } else if (row == 7) {
                return holder.rowViewEight;
            } else {
                return null;
            }
        }
    }

    /**
     * touched is false for the report made while setDate builds rows and true for taps.
     */
    public interface OnWeekPickedListener {

        void onWeekSelected(WeekDescriptor selection, boolean touched);
    }
}
