/*
 * Feeds a grid of child menu entries. setChildren swaps in a new list and refreshes the grid.
 * getView inflates a cell or reuses one, writes the child's name into it and binds a click that
 * passes that child to the registered MenuItemTapListener. The children list is never null, so
 * getCount and getItem work before any data arrives.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AdminNavBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of one menu floor's child menus: each cell shows a child's name, and a tap hands the child
 * to the tap listener.
 */
public class MenuAdapterCallbacks extends BaseAdapter {

    /**
     * getView always passes an AdminNavBean here, typed as Object.
     */
    public interface MenuItemTapListener {
        void onItemTapped(Object data);
    }

    private Context context;
    private List<AdminNavBean> menus;
    private List<AdminNavBean> children = new ArrayList<>();
    private MenuItemTapListener itemTapListener;

    public MenuAdapterCallbacks(Context context) {
        this.context = context;
    }

    public void setMenus(List<AdminNavBean> menus) {
        this.menus = menus;
    }

    public void setChildren(List<AdminNavBean> children) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.children = children == null ? new ArrayList<AdminNavBean>() : children;
        notifyDataSetChanged();
    }

    public void setItemTapListener(MenuItemTapListener itemTapListener) {
        this.itemTapListener = itemTapListener;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public AdminNavBean getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the grid has no recycled cell to reuse; a reused cell is
            // overwritten by the lines below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_menus_child, parent, false);
        }
        final AdminNavBean child = children.get(position);
        ((TextView) convertView.findViewById(R.id.menu_name)).setText(child.getName());
        // The listener is rebound on every call because a recycled cell may have shown another
        // child, and the final child captured here is the one now displayed. The null check means
        // taps do nothing until a listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemTapListener != null) {
                    itemTapListener.onItemTapped(child);
                }
            }
        });
        return convertView;
    }
}
