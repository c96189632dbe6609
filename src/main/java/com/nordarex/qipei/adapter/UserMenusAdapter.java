/*
 * Lays out a menu as a vertical list of floors, each with a title and a grid of child entries,
 * built by a fresh MenuAdapterCallbacks on every bind. Floors come from updateItems, which copies
 * the given entries into the adapter's own list. setMenus supplies a second list that is passed to
 * each grid adapter, and the tap listener is handed down the same way. Because grids are rebuilt
 * at bind time, a new menus list or listener reaches visible grids only after a refresh; setMenus
 * triggers one itself, setItemClickListener does not.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AdminNavBean;
import com.nordarex.qipei.utils.UserMenusUtils;
import com.nordarex.qipei.widget.calendar.custome.GridViewWithScroll;

import java.util.ArrayList;
import java.util.List;

public class UserMenusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Owned by the adapter: updateItems clears and refills it, so later changes to the caller's
     * list do not affect what is shown.
     */
    private List<AdminNavBean> items = new ArrayList<>();
    /**
     * Stored by reference and may be null until setMenus is called; it goes unchanged to each grid
     * adapter.
     */
    private List<AdminNavBean> menus;
    private MenuAdapterCallbacks.MenuItemTapListener itemClickListener;
    private UserMenusUtils.State state;

    public UserMenusAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(MenuAdapterCallbacks.MenuItemTapListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setState(UserMenusUtils.State state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void setMenus(List<AdminNavBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    /**
     * The state is assigned before the list swap, so a single notifyDataSetChanged covers both. A
     * null items argument throws in addAll after the list has already been cleared.
     */
    public void updateItems(List<AdminNavBean> items, UserMenusUtils.State state) {
        this.state = state;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The floor bean is looked up here and passed in, so bindFloorViewHolder works only from
        // that bean and the adapter's fields.
        bindFloorViewHolder(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, and takes layout
        // parameters from the parent without attaching the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_menus, parent, false);
        return new UserMenusAdapter.FloorViewHolder(v);
    }

    /**
     * A new grid adapter is built on every bind so it picks up the current menus and listener; a
     * row with an empty name is shown with no title and no grid.
     */
    public void bindFloorViewHolder(RecyclerView.ViewHolder viewHolder, int position, AdminNavBean bean) {
        if (viewHolder instanceof FloorViewHolder) {
            final FloorViewHolder vh = (FloorViewHolder) viewHolder;
            String name = bean.getName();
            if (!TextUtils.isEmpty(name)) {
                vh.titleView.setText(name);
                MenuAdapterCallbacks mAdapter = new MenuAdapterCallbacks(context);
                mAdapter.setMenus(menus);
                mAdapter.setChildren(bean.getChildren());
                mAdapter.setItemTapListener(itemClickListener);
                vh.gridView.setAdapter(mAdapter);
            } else {
                // Clearing the adapter matters because a recycled floor would otherwise still show
                // the grid of the floor it last held.
                vh.titleView.setText("");
                vh.gridView.setAdapter(null);
            }
        }
    }

    public class FloorViewHolder extends RecyclerView.ViewHolder {
        GridViewWithScroll gridView;
        TextView titleView;
        public View rootView;

        public FloorViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = (TextView) rootView.findViewById(R.id.item_title);
            gridView = (GridViewWithScroll) rootView.findViewById(R.id.item_gridView);
        }
    }
}
