/*
 * RecyclerView adapter for a points ranking. The screen calls clearData before a reload and
 * setData for each page, which appends to the adapter's own list. Each bind shows the row's rank,
 * a name picked by the type fixed at construction, and the total score. A SortHolder caches the
 * three text views, so binding does no view lookups.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ScoreSortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Score ranking rows: rank, name and score. Type 2 ranks shops and shows shop names, any other
 * type ranks people. Pages are appended by setData until clearData.
 */
public class ScoreSortListAdapter extends RecyclerView.Adapter<ScoreSortListAdapter.SortHolder> {

    private Context context;
    private int type;
    /**
     * Final, so clearing and paging always work on this one list.
     */
    private final List<ScoreSortModel.UserTopModel> rows = new ArrayList<>();

    public ScoreSortListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The signed-in user's own entry is shown by the screen's header; here only the page's rows
     * are appended.
     */
    public void setData(ScoreSortModel.UserTopModel userTop, List<ScoreSortModel.UserTopModel> list) {
        if (list != null) {
            rows.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        rows.clear();
        notifyDataSetChanged();
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(context).inflate(R.layout.item_score_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(SortHolder holder, int position) {
        ScoreSortModel.UserTopModel row = rows.get(position);
        // Concatenating with an empty string makes a String whatever getSort returns, so the text
        // overload of setText is used rather than a resource lookup.
        holder.sortView.setText("" + row.getSort());
        // For example, type 2 shows getShopName, while type 1 or any other value shows getName.
        holder.nameView.setText(type == 2 ? row.getShopName() : row.getName());
        holder.scoreView.setText(row.getTotalScore());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        TextView sortView;
        TextView nameView;
        TextView scoreView;

        SortHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder; binds reuse them.
            sortView = (TextView) itemView.findViewById(R.id.tv_sort);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
