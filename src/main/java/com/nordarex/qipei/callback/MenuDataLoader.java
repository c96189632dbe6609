/*
 * Declares one callback with two success methods, one for a UserMenusBean and one for a list of
 * AdminNavBean, and two failure methods; onError takes a String despite its parameter name
 * demoAccountBean.
 */
package com.nordarex.qipei.callback;

import com.nordarex.qipei.bean.AdminNavBean;
import com.nordarex.qipei.bean.UserMenusBean;

import java.util.List;

/**
 * 菜单数据加载回调接口
 */
public interface MenuDataLoader {

    interface MenuDataCallback {
        /**
         * @param userMenusBean
         */
        void onUserMenusLoaded(UserMenusBean userMenusBean);

        /**
         * @param msg
         */
        void onFailure(String msg);

        /**
         * @param demoAccountBean
         */
        void onError(String demoAccountBean);

        /**
         *  获取导航栏数据成功
         * @param pListAdminNavBean
         */
        void onNavLoaded(List<AdminNavBean> pListAdminNavBean);
    }
}
