/*
 * Opens a server menu entry. An entry without a url is ignored, even a native one. Type 4 opens
 * the url in WebViewActivity. Every other type goes to a HomeMenuAdapter made just for this call,
 * which picks the screen. The three-argument form wraps its values in a DataBean first.
 */
package com.nordarex.qipei.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nordarex.qipei.adapter.HomeMenuAdapter;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.h5.WebViewActivity;

/**
 * Opens a server menu entry: type 4 is an H5 page at the entry's url, any other type the native screen named by the
 * entry's code, through HomeMenuAdapter's list of menu codes (an unknown code asks for an upgrade).
 */
public class NavigationHelper {

    public static void navigate(Activity activity, int type, String url, String name) {
        navigate(activity, new UserRoleMenuModel.DataBean(type, url, name));
    }

    public static void navigate(Activity activity, UserRoleMenuModel.DataBean entry) {
        if (TextUtils.isEmpty(entry.getUrl())) {
            return;
        }
        if (entry.getType() == 4) {
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            appToH5Bean.setUrl(entry.getUrl());
            appToH5Bean.setTitle(entry.getName());
            // CLEAR_TOP with SINGLE_TOP brings back a WebViewActivity already in the task instead
            // of stacking another one.
            WebViewActivity.startIfHttpUrl(activity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return;
        }
        // The adapter gets a null list because only its handleMenuClick routing is used.
        new HomeMenuAdapter(activity, null).handleMenuClick(entry);
    }
}
