/*
 * Lists the role menu entries of the personal centre. setMenus replaces the list and refreshes it.
 * getView fills a new or reused row with the icon loaded from the entry's URL and the entry's
 * name. A tap hands the row's entry to NavigationHelper, but only when ClickUtils.isNotFastClick
 * lets it through, so a tap it rejects opens nothing.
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
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the personal centre's role menu: icon and name; a tap opens the entry (type 4 an H5
 * page, type 3 the native screen of its code) through NavigationHelper.
 */
public class MenuListAdapter extends BaseAdapter {

    private Activity activity;
    private List<UserRoleMenuModel.DataBean> menus = new ArrayList<>();

    public MenuListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMenus(List<UserRoleMenuModel.DataBean> menus) {
        // Null becomes an empty list, which keeps getCount and getItem usable before data arrives.
        this.menus = menus == null ? new ArrayList<UserRoleMenuModel.DataBean>() : menus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public UserRoleMenuModel.DataBean getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_menu_list, parent, false);
        }
        final UserRoleMenuModel.DataBean item = menus.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.menu_list_icon);
        // The icon and name are set on every bind, since a recycled row still holds the previous
        // entry's values.
        ImageLoader2.loadUrl(activity, icon, item.getIconUrl(), R.mipmap.ic_home_default, R.mipmap.ic_home_default);
        ((TextView) convertView.findViewById(R.id.menu_list_name)).setText(item.getName());
        // A new listener per bind captures the entry shown now; without replacing it, a recycled
        // row would open the entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps the click filter rejects do nothing, so a quick second tap does not
                // navigate a second time.
                if (ClickUtils.isNotFastClick()) {
                    NavigationHelper.navigate(activity, item);
                }
            }
        });
        return convertView;
    }
}
