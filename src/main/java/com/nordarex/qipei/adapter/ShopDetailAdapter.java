/*
 * Lists one shop's task report with the same paging pattern as the points list. The adapter owns
 * the list: clearData empties it, addData appends a page, and both redraw. Rows reuse the points
 * list's item layout but only the name and score views are written. The layout's time view keeps
 * its layout text in these rows.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ShopDetailReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one shop's task report: the task and its points.
 */
public class ShopDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is never reassigned, so it is never null and getCount needs no check.
     */
    private List<ShopDetailReportBean.ShopDetailRow> items = new ArrayList<>();

    public ShopDetailAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one page of rows; a null page adds nothing.
     */
    public void addData(List<ShopDetailReportBean.ShopDetailRow> rows) {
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
    public ShopDetailReportBean.ShopDetailRow getItem(int position) {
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
        ShopDetailReportBean.ShopDetailRow item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.score_view)).setText(item.getScore());
        return convertView;
    }
}
