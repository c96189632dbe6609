/*
 * The subclass names a layout per position, makes a holder for each newly inflated cell and binds
 * an item to it; getView reuses a recycled cell only when it came from the same layout, keeping
 * its holder in the view's tag. Items are copied into the internal list b_3.
 */
package com.obsarix.bdcodehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarix.bdcodehelper.adapter.holder.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * ListView/GridView adapter over a list of items: each cell is inflated from the layout
 * subclasses name, gets its holder once, and is bound to its item.
 */
public abstract class a_2 extends BaseAdapter {

    protected Context a_3;
    /** the items, one per cell */
    protected List<Object> b_3 = new ArrayList<>();
    /** the layout each cell was inflated from */
    private final Map<View, Integer> cellLayouts = new WeakHashMap<>();

    public a_2(Context context) {
        this.a_3 = context;
    }

    /** The layout of the cell at the position. */
    protected abstract int a(int position);

    /** Makes the holder of a newly inflated cell. */
    protected abstract b a(int position, View convertView);

    /** Binds the item to its cell. */
    protected abstract void a(int position, View convertView, b viewHolder, Object data);

    /** Replaces the items. */
    public void setData(List<?> data) {
        b_3.clear();
        // Clearing and then adding gives a single notify, and a null list just empties the
        // adapter.
        addData(data);
    }

    public void addData(List<?> data) {
        if (data != null) {
            b_3.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        b_3.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return b_3.size();
    }

    @Override
    public Object getItem(int position) {
        return b_3.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        b holder;
        int layout = a(position);
        // getViewTypeCount is not overridden, so the list may hand back a cell of another layout;
        // comparing the stored layout catches that and inflates anew.
        if (convertView == null || !Integer.valueOf(layout).equals(cellLayouts.get(convertView))) {
            convertView = LayoutInflater.from(a_3).inflate(layout, parent, false);
            // The map's weak keys let cells the list drops leave the map too.
            cellLayouts.put(convertView, layout);
            holder = a(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (b) convertView.getTag();
        }
        a(position, convertView, holder, getItem(position));
        return convertView;
    }
}
