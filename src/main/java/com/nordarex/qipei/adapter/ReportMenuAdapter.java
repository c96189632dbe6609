/*
 * Lists a report screen's menu entries in a plain ListView adapter. setData replaces the backing
 * list by reference and redraws. getView recycles the row layout and fills the title and icon from
 * the entry. It then binds a fresh click listener that passes the activity and the entry to
 * NavigationHelper.navigate, so the helper decides which screen opens.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Report menu rows: icon and name; a tap opens the entry as the work menus do: an H5 entry (type 4) its page,
 * a native entry (type 3) the screen of its code.
 */
public class ReportMenuAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Starts empty so getCount is 0 before setData runs; setData may later store null, which
     * getCount treats as an empty list.
     */
    private List<UserRoleMenuModel.DataBean> menus = new ArrayList<>();

    public ReportMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<UserRoleMenuModel.DataBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public UserRoleMenuModel.DataBean getItem(int position) {
        // There is no bounds check here; the ListView only asks for positions below getCount.
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.report_menu_item_layout, parent, false);
        }
        final UserRoleMenuModel.DataBean item = getItem(position);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
        titleView.setText(item.getName());
        // The same default mipmap is passed for both fallback images, so a missing or failed icon
        // shows the home default.
        ImageLoader2.loadUrl(activity, iconView, item.getIconUrl(), R.mipmap.ic_home_default, R.mipmap.ic_home_default);
        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows, not the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.navigate(activity, item);
            }
        });
        return convertView;
    }
}
