/*
 * Keeps its own list of point records that grows page by page. clearItems empties it before a
 * fresh load, addItems appends each page, and both redraw. getView recycles one row layout and
 * writes the record's name, creation time and score into its three text views.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ScoreListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of my points: what earned them, when, and how many.
 */
public class ScoreListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is never reassigned, so it is never null and getCount needs no check.
     */
    private List<ScoreListModel.ScoreListRow> items = new ArrayList<>();

    public ScoreListAdapter(Context context) {
        this.context = context;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one page of rows; a null page adds nothing.
     */
    public void addItems(List<ScoreListModel.ScoreListRow> rows) {
        if (rows != null) {
            items.addAll(rows);
        }
        // Redraws even when the page was null and nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ScoreListModel.ScoreListRow getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.score_list_item_layout, parent, false);
        }
        ScoreListModel.ScoreListRow item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.time_view)).setText(item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.score_view)).setText(item.getScore());
        return convertView;
    }
}
