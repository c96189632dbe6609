/*
 * Builds a scrolling month picker with one list row per year, each row a four-column grid of the
 * twelve months. setDate clears state and builds a MonthDescriper list for each year from 2017
 * through the current year. It records positions and currentPosition, sets a MonthRowAdapter and
 * scrolls to the current year after a delay. Each year's grid gets its own MonthCellAdapter that
 * tracks the selected month within that year. monthAdapter remembers the grid holding the last
 * user selection, so updateSelection can clear that selection when a month in another year is
 * tapped.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.bean.MonthDescriper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月选择
 */
public class CalendarMonthPickerPickerView extends BaseCalendarPickerView {

    private int currentMonth;
    /**
     * No-op default so callbacks can be fired without null checks; setListener ignores null so
     * this default is kept.
     */
    private MonthSelectListener listener = new MonthSelectListener() {
        @Override
        public void onMonthSelected(MonthDescriper month, boolean userAction) {

        }
    };
    /**
     * One list of twelve months per year; a year's index here is its positions value minus one.
     */
    private List<List<MonthDescriper>> yearRows = new ArrayList<>();
    /**
     * Adapter of the year grid holding the last user selection, or null when none has been made
     * since setDate.
     */
    private MonthCellAdapter monthAdapter;


    public CalendarMonthPickerPickerView(Context context) {
        super(context);
    }

    public void setDate(Date date) {
        yearRows.clear();
        // Rebuilding creates fresh descriptors with nothing selected, so the tracked adapter is
        // dropped as well.
        monthAdapter = null;
        positions.clear();

        this.currentDate = date;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        this.startYear = 2017;
        // fillYears treats endYear as exclusive, so rows run from 2017 through the current year; a
        // date in 2024 gives 8 rows.
        this.endYear = currentYear + 1;

        this.fillYears();

        MonthRowAdapter yearAdapter = new MonthRowAdapter(context, yearRows, listener);
        this.setAdapter(yearAdapter);
        this.scrollToCurrentSoon();
    }

    public void setListener(MonthSelectListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    private void fillYears() {
        // Positions are 1-based, matching the position - 1 used by scrollToCurrent.
        int position = 0;
        for (int year = startYear; year < endYear; year++) {
            position++;
            if (year == currentYear) {
                this.currentPosition = position;
            }
            positions.put(this.yearKey(year), position);

            List<MonthDescriper> months = buildYear(year);
            yearRows.add(months);
        }
    }

    public String yearKey(int year) {
        return String.valueOf(year);
    }

    private List<MonthDescriper> buildYear(int year) {
        List<MonthDescriper> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            String label = String.valueOf(month);
            boolean current = year == currentYear && month == currentMonth;
            // In the current year only months up to and including the current one are selectable;
            // every month of a later year is not, and every month of an earlier year is.
            boolean selectable = true;
            if (year == currentYear) {
                selectable = (month <= currentMonth);
            } else if (year > currentYear) {
                selectable = false;
            }
            MonthDescriper descriper = new MonthDescriper(label, false, current, month, year, selectable);

            // Building the current year reports the current month to the listener with userAction
            // false, once per setDate.
            if (year == currentYear && month == currentMonth) {
                listener.onMonthSelected(descriper, false);
            }

            months.add(descriper);
        }
        return months;
    }

    /**
     * Called after each user tap. The first tap only records the adapter; a tap in the same grid
     * changes nothing here; a tap in another year's grid clears that grid's selected month and
     * redraws it before switching.
     */
    private void updateSelection(MonthCellAdapter adapter) {
        if (monthAdapter == null) {
            monthAdapter = adapter;
        } else if (monthAdapter != adapter) {
            int position = monthAdapter.getSelectedPosition();
            if (position != -1) {
                monthAdapter.getMonth(position).setSelect(false);
                monthAdapter.clearSelectedPosition();
                monthAdapter.notifyDataSetChanged();
            }
            monthAdapter = adapter;
        }
    }

    /**
     * 月选择
     */
    public class MonthCellAdapter extends BaseAdapter {

        private final Context context;
        private final List<MonthDescriper> months;
        private final LayoutInflater inflater;
        /**
         * Index of this grid's selected month, or -1; getView also sets it when it draws a
         * descriptor already marked selected.
         */
        private int selectedPosition = -1;

        public MonthCellAdapter(Context context, LayoutInflater inflater, List<MonthDescriper> months) {
            this.context = context;
            this.inflater = inflater;
            this.months = months;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void clearSelectedPosition() {
            selectedPosition = -1;
        }

        @Override
        public int getCount() {
            return months == null ? 0 : months.size();
        }

        @Override
        public Object getItem(int i) {
            return this.getMonth(i);
        }

        public MonthDescriper getMonth(int i) {
            return this.months.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = this.inflater;
            // A new view is inflated on every call, and the recycled view passed in is not reused.
            view = inflater.inflate(R.layout.month_picket_view_item, null, false);

            TextView cellView = (TextView) view.findViewById(R.id.cellView);
            View cellDivider = view.findViewById(R.id.cellDivider);
            final MonthDescriper month = this.getMonth(i);

            //4个一行，剩余数量大于4则表示不是最后一行，显示分隔线
            if (this.getCount() - i > 4) {
                // With twelve months, indices 0 to 7 show the divider and 8 to 11, the last grid
                // row, hide it.
                cellDivider.setVisibility(View.VISIBLE);
            } else {
                cellDivider.setVisibility(View.GONE);
            }

            cellView.setText(month.getLabel());

            // Backgrounds are applied in order, so selected overrides current, which overrides the
            // normal selectable look.
            if (month.isSelectable()) {
                cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_normal);
                cellView.setTextColor(CalendarMonthPickerPickerView.this.normalTextColors);
            }

            if (month.isCurrent()) {
                cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_current);
            }

            final boolean selected = month.isSelect();

            if (selected) {
                this.selectedPosition = i;
                cellView.setBackgroundResource(R.drawable.shape_calendar_cell_item_select);
            }

            // Unselectable months get the fixed disabled colour; selectable ones use the normal
            // colour list, replaced by a fixed colour when selected.
            final boolean selectable = month.isSelectable();
            if (selectable) {
                cellView.setTextColor(CalendarMonthPickerPickerView.this.normalTextColors);
                if (selected) {
                    cellView.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                cellView.setTextColor(Color.parseColor("#cbcbcb"));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps a single selection within this grid: the old descriptor is cleared
                    // before the tapped one is set. The listener is then told with userAction
                    // true, and updateSelection clears any selection in another year.
                    if (selectable) {
                        if (selectedPosition != -1) {
                            months.get(selectedPosition).setSelect(false);
                            selectedPosition = i;
                            months.get(selectedPosition).setSelect(true);
                        } else {
                            selectedPosition = i;
                            months.get(selectedPosition).setSelect(true);
                        }
                        notifyDataSetChanged();
                        listener.onMonthSelected(month, true);
                        CalendarMonthPickerPickerView.this.updateSelection(MonthCellAdapter.this);
                    }
                }
            });

            return view;
        }
    }

    /**
     * 年选择
     */
    public class MonthRowAdapter extends BaseAdapter {
        private final Context context;
        private final MonthSelectListener listener;
        private final List<List<MonthDescriper>> rows;
        private LayoutInflater inflater;

        public MonthRowAdapter(Context context, List<List<MonthDescriper>> rows, MonthSelectListener listener) {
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

        public List<MonthDescriper> getRow(int i) {
            return this.rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            MonthRowHolder holder = null;

            if (view == null) {
                view = inflater.inflate(R.layout.week_picket_view, null, false);
                holder = new MonthRowHolder();

                // Four columns lay the twelve months out in three rows.
                holder.grid = (GridViewWithScroll) view.findViewById(R.id.gv_calendar);
                holder.grid.setNumColumns(4);
                holder.label = (TextView) view.findViewById(R.id.label);

                view.setTag(holder);
            } else {
                holder = (MonthRowHolder) view.getTag();
            }
            List<MonthDescriper> months = this.getRow(i);
            // Every month in a row has the same year, so the first one supplies the label.
            String currentYear = String.valueOf(months.get(0).getYear()) + "年";
            holder.label.setText(currentYear);

            // A fresh cell adapter is made on each bind; its selectedPosition is rebuilt from the
            // descriptors' select flags as the cells are drawn.
            MonthCellAdapter adapter = new MonthCellAdapter(this.context, inflater, months);
            holder.grid.setAdapter(adapter);
            // When the rebound year holds the last selection, monthAdapter is pointed at the new
            // adapter so updateSelection can still find and clear that selection.
            if (monthAdapter != null && monthAdapter.months == months) {
                monthAdapter = adapter;
            }

            return view;
        }

        private class MonthRowHolder {
            GridViewWithScroll grid;
            TextView label;
        }
    }

    /**
     * 月选中回调
     */
    public interface MonthSelectListener {
        void onMonthSelected(MonthDescriper month, boolean userAction);
    }
}
