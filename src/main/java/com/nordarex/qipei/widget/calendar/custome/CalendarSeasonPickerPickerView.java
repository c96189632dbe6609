/*
 * Lets the user pick one calendar quarter from a scrolling list with one row per year, from 2017
 * through the year of the date given to setDate. setDate rebuilds the per-year lists of four
 * SeasonDescriper objects, reporting the current quarter to the listener with touched false while
 * building. It then installs a SeasonRowAdapter whose rows each show a four-column grid backed by
 * a cached SeasonCellAdapter. A tap flags a descriptor inside its cell adapter and notifies the
 * listener with touched true. selectAdapter then clears the selection held by the previously
 * tapped row, so at most one quarter stays flagged across all years.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.bean.SeasonDescriper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarSeasonPickerPickerView extends BaseCalendarPickerView {

    /**
     * Month of currentDate in 1..12, converted from the zero-based Calendar.MONTH.
     */
    private int currentMonth;
    /**
     * Quarter 1..4 containing currentMonth. buildSeasonRows sets it before any row is built,
     * because buildSeasonRow compares against it.
     */
    private int currentSeason;

    /**
     * One inner list per year, in year order, each with four quarter descriptors; rebuilt from
     * empty on every setDate.
     */
    private List<List<SeasonDescriper>> seasonRows = new ArrayList<>();

    /**
     * Cell adapter of the row holding the last tapped quarter, or null before the first tap;
     * selectAdapter uses it to clear that row when another row is tapped.
     */
    private SeasonCellAdapter selectedAdapter;

    /**
     * No-op default so callbacks need no null checks; setListener never replaces it with null.
     */
    private OnSeasonPickedListener listener = new OnSeasonPickedListener() {
        @Override
        public void onSeasonSelected(SeasonDescriper descriptor, boolean touched) {
        }
    };

    public CalendarSeasonPickerPickerView(Context context) {
        super(context);
    }

    /**
     * The initial touched-false callback fires inside this method while rows are built, so a
     * listener must be set first to receive it.
     */
    public void setDate(Date currentDate) {
        seasonRows.clear();
        // Cleared because a new SeasonRowAdapter, with new cell adapters, is installed below; a
        // kept reference would point at an adapter no longer shown.
        selectedAdapter = null;
        positions.clear();

        this.currentDate = currentDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        startYear = 2017;
        // Exclusive bound. With currentYear 2019 the loop builds rows 2017, 2018 and 2019, so the
        // list ends at the current year.
        endYear = currentYear + 1;

        buildSeasonRows();

        // Taps in SeasonCellAdapter read the outer listener field rather than this argument, so a
        // later setListener still receives taps.
        setAdapter(new SeasonRowAdapter(context, seasonRows, listener));
        scrollToCurrentSoon();
    }

    public void setListener(OnSeasonPickedListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Positions count from 1. With rows 2017..2019 and currentYear 2019, currentPosition becomes
     * 3.
     */
    private void buildSeasonRows() {
        currentSeason = seasonOfMonth(currentMonth);
        int position = 0;
        for (int currentYear = startYear; currentYear < endYear; currentYear++) {
            position++;
            if (currentYear == this.currentYear) {
                currentPosition = position;
            }
            List<SeasonDescriper> seasons = buildSeasonRow(currentYear);
            seasonRows.add(seasons);
        }
    }

    /**
     * Maps a 1-based month to its quarter, e.g. 5 gives 2; any value outside 1..9, including 0 or
     * 13, falls through to 4.
     */
    private int seasonOfMonth(int month) {
        if (month >= 1 && month <= 3) {
            return 1;
        } else if (month >= 4 && month <= 6) {
            return 2;
        } else if (month >= 7 && month <= 9) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * A quarter is selectable when its year is before currentYear, or equals it with the quarter
     * at most currentSeason; later years never are. With May 2019 (quarter 2), all four quarters
     * of 2018 are selectable, while 2019 has quarters 1 and 2 selectable with 2 marked current,
     * and quarters 3 and 4 are not.
     */
    private List<SeasonDescriper> buildSeasonRow(int year) {
        boolean select, selectable, current;
        String label;
        List<SeasonDescriper> descriptors = new ArrayList<>();
        for (int m = 1; m <= 4; m++) {
            current = (year == currentYear) && (m == currentSeason);
            select = (year != currentYear) || (m <= currentSeason);
            selectable = (year > currentYear) ? false : select;
            label = seasonLabel(m);
            SeasonDescriper descriptor = new SeasonDescriper(label, false, current, m, year, selectable);
            // Only the current quarter is reported here, with touched false, so the listener
            // learns the default without a tap.
            if ((year == currentYear) && (m == currentSeason)) {
                listener.onSeasonSelected(descriptor, false);
            }
            descriptors.add(descriptor);
        }
        return descriptors;
    }

    /**
     * Label for quarter 1..4 as a month range; any other value gets the fourth quarter's label.
     */
    private String seasonLabel(int month) {
        if (month == 1) {
            return "1-3月";
        } else if (month == 2) {
            return "4-6月";
        } else if (month == 3) {
            return "7-9月";
        } else {
            return "10-12月";
        }
    }

    /**
     * Runs after a tap has already flagged the new cell in adapter. If a different row held the
     * previous selection, that row's descriptor is unflagged, its selectedPosition reset and its
     * grid redrawn. A tap in the same row changes nothing here, because SeasonCellAdapter already
     * moved the selection itself.
     */
    private void selectAdapter(SeasonCellAdapter adapter) {
        if (selectedAdapter == null) {
            selectedAdapter = adapter;
        } else if (selectedAdapter != adapter) {
            int position = selectedAdapter.getSelectedPosition();
            // -1 means that row holds no selection, so there is nothing to clear.
            if (position != -1) {
                selectedAdapter.getDescriptor(position).setSelect(false);
                selectedAdapter.clearSelection();
                selectedAdapter.notifyDataSetChanged();
            }
            selectedAdapter = adapter;
        }
    }

    /**
     * Outer list adapter with one item per year, each shown as a title and a four-column grid of
     * quarters.
     */
    public class SeasonRowAdapter extends BaseAdapter {

        private final List<List<SeasonDescriper>> rows;
        /**
         * Cell adapters are cached by row position for the life of this row adapter. setDate
         * creates a new row adapter, which starts with an empty cache.
         */
        private final SparseArray<SeasonCellAdapter> cellAdapters = new SparseArray<>();
        private LayoutInflater inflater;
        private Context context;
        private OnSeasonPickedListener listener;

        private class YearViewHolder {
            GridViewWithScroll gridView;
            TextView titleView;
        }

        public SeasonRowAdapter(Context context, List<List<SeasonDescriper>> rows, OnSeasonPickedListener listener) {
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

        public List<SeasonDescriper> getRow(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            YearViewHolder holder;
            if (convertView == null) {
                holder = new YearViewHolder();
                view = inflater.inflate(R.layout.week_picket_view, null, false);
                holder.gridView = (GridViewWithScroll) view.findViewById(R.id.gv_calendar);
                // Four columns, so each year's four quarters sit on one line.
                holder.gridView.setNumColumns(4);
                holder.titleView = (TextView) view.findViewById(R.id.label);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (YearViewHolder) view.getTag();
            }

            //set adapter
            List<SeasonDescriper> seasons = getRow(position);
            // Every row has four descriptors sharing one year, so the first one supplies the
            // title.
            holder.titleView.setText(seasons.get(0).getYear() + "年");
            // Each row keeps one cell adapter across binds. Selection lives in the descriptors,
            // so getView restores it from isSelect.
            SeasonCellAdapter adapter = cellAdapters.get(position);
            if (adapter == null) {
                adapter = new SeasonCellAdapter(context, inflater, seasons);
                cellAdapters.put(position, adapter);
            }
            holder.gridView.setAdapter(adapter);
            return view;
        }
    }

    /**
     * Grid adapter for one year's four quarters. It keeps the index of its selected cell in
     * selectedPosition and the flag itself in each descriptor. As an inner class of the picker,
     * its listener and selectAdapter refer to the picker's members.
     */
    public class SeasonCellAdapter extends BaseAdapter {

        private final List<SeasonDescriper> items;
        private final Context context;
        private final LayoutInflater inflater;
        /**
         * Index into items of the flagged descriptor, or -1. It is set on tap and re-derived
         * during getView from isSelect.
         */
        private int selectedPosition = -1;

        public SeasonCellAdapter(Context context, LayoutInflater inflater, List<SeasonDescriper> items) {
            this.context = context;
            this.inflater = inflater;
            this.items = items;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void clearSelection() {
            selectedPosition = -1;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getDescriptor(position);
        }

        public SeasonDescriper getDescriptor(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call, so every bind starts from the layout's
            // defaults.
            View view = inflater.inflate(R.layout.season_picket_view_item, null, false);
            TextView cellView = (TextView) view.findViewById(R.id.cellViewIndex);
            TextView labelView = (TextView) view.findViewById(R.id.cellViewLabel);
            View backView = view.findViewById(R.id.cellViewBackground);

            final SeasonDescriper descriptor = getDescriptor(position);

            cellView.setText(String.valueOf(descriptor.getMont()));
            labelView.setText(descriptor.getLabel());

            // The background is decided in rising priority: selectable, then current, then
            // selected, each later check overriding the earlier one.
            if (descriptor.isSelectable()) {
                backView.setBackgroundResource(R.drawable.selector_calendar_season_item_normal);
                cellView.setTextColor(normalTextColors);
                labelView.setTextColor(labelTextColors);
            }

            if (descriptor.isCurrent()) {
                backView.setBackgroundResource(R.drawable.selector_calendar_season_item_current);
            }
            final boolean selected = descriptor.isSelect();
            final boolean selectable = descriptor.isSelectable();
            // Rebinding re-derives selectedPosition from the descriptor flag, which is how the
            // selection survives the grid being recreated.
            if (selected) {
                selectedPosition = position;
                backView.setBackgroundResource(R.drawable.shape_calendar_cell_item_select);
            }

            // Selectable cells use the inherited colour lists, switching to a fixed colour when
            // selected; unselectable cells always get a fixed colour.
            if (selectable) {
                cellView.setTextColor(normalTextColors);
                labelView.setTextColor(labelTextColors);
                if (selected) {
                    cellView.setTextColor(Color.parseColor("#ffffff"));
                    labelView.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                cellView.setTextColor(Color.parseColor("#cbcbcb"));
                labelView.setTextColor(Color.parseColor("#cbcbcb"));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on unselectable quarters are ignored. Both branches end with only the
                    // tapped descriptor flagged in this row; the first also unflags the previous
                    // one.
                    if (selectable) {
                        if (selectedPosition != -1) {
                            SeasonDescriper oldDescriper = items.get(selectedPosition);
                            oldDescriper.setSelect(false);
                            selectedPosition = position;
                            items.get(selectedPosition).setSelect(true);
                        } else {
                            selectedPosition = position;
                            items.get(selectedPosition).setSelect(true);
                        }
                        // The order is: redraw this grid, notify the listener, then clear any
                        // other row. selectAdapter compares against this adapter, so it must run
                        // after this row's selection is set.
                        notifyDataSetChanged();
                        listener.onSeasonSelected(descriptor, true);
                        selectAdapter(SeasonCellAdapter.this);
                    }
                }
            });
            return view;
        }
    }

    /**
     * touched is false for the initial report from setDate and true for taps.
     */
    public interface OnSeasonPickedListener {

        void onSeasonSelected(SeasonDescriper season, boolean touched);
    }
}
