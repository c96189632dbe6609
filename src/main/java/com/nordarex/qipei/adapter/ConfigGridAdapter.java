/*
 * Backs a grid with a fixed array of config entries. Each cell reuses or inflates item_config_grid
 * and shows the entry's icon resource id as its image and the entry's name as its text.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.WjAppConfigListBean;

/**
 * Grid of the "my config" entries: each cell shows the entry's icon over its title.
 */
public class ConfigGridAdapter extends BaseAdapter {

    private Context context;
    private WjAppConfigListBean[] items;

    public ConfigGridAdapter(Context context, WjAppConfigListBean[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid instead of failing.
        return items == null ? 0 : items.length;
    }

    @Override
    public WjAppConfigListBean getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a slot, not a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. The layout is inflated only when the grid has none
        // to give, and every field is then overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_config_grid, parent, false);
        }
        WjAppConfigListBean item = items[position];
        ((ImageView) convertView.findViewById(R.id.config_item_icon)).setImageResource(item.getIconNameId());
        ((TextView) convertView.findViewById(R.id.config_item_name)).setText(item.getItemName());
        return convertView;
    }
}
