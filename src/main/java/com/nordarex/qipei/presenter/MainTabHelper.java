/*
 * Static helpers fetch the user permission, the login init data and the bottom tab layout, and
 * store the results through LoginHelper or PreferenceUtil instead of returning them. There is no
 * instance state; the shared state is those stored values, notably the tab JSON under the
 * TabResultsx key, which getCachedMainTab reads back. fetchMainTabs uses getCachedMainTab to
 * decide whether a default layout must be written, so a layout already cached survives a failed or
 * non-200 fetch.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UserPermissionDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class MainTabHelper {

    /**
     * Fetch user permissions from server.
     */
    public static void fetchUserPermission(Activity activity) {
        // Each helper creates its service on every call and does nothing when the factory returns
        // null.
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.checkPermission()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<UserPermissionDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(UserPermissionDataBean data) { handleUserPermission(data); }

                        public void handleUserPermission(UserPermissionDataBean data) {
                            // Only a status 200 reply overwrites the stored permission; other
                            // replies and failures keep the previous value.
                            if (data != null && data.getStatus() == 200) {
                                LoginHelper.setUserCheckPermission(data.getData());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }

    /**
     * Fetch login init info from server.
     */
    public static void fetchLoginInit(Activity activity) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getLoginInit()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<ConmmonLoginInitDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(ConmmonLoginInitDataBean data) { handleLoginInit(data); }

                        public void handleLoginInit(ConmmonLoginInitDataBean data) {
                            if (data != null && data.getStatus() == 200 && data.getData() != null) {
                                // Stores the whole reply as JSON, then the isUtag flag, then the
                                // permission. The permission becomes a string by concatenation, so
                                // a null permission is stored as the text "null".
                                LoginHelper.setUserCheckInit(GsonUtils.toJson(data));
                                LoginHelper.setUserCheckInitIsShow(data.getData().getIsUtag());
                                LoginHelper.setUserCheckPermission("" + data.getData().getPermission());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // On failure the show flag is forced to 1, while the stored init JSON
                            // and permission keep their old values.
                            LoginHelper.setUserCheckInitIsShow(1);
                        }
                    });
        }
    }

    /**
     * Fetch main tab config from server and cache to PreferenceUtil.
     */
    public static void fetchMainTabs(Activity activity) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getNavTabs()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<MainTabBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(MainTabBean data) { handleMainTabs(data); }

                        public void handleMainTabs(MainTabBean data) {
                            if (data != null && data.getStatus() == 200) {
                                // A bottom list with exactly one entry is replaced: fws is set and
                                // all five indices 0 to 4 are shown. For example, [2] becomes
                                // [0,1,2,3,4] with fws true. Lists of any other size are cached as
                                // sent.
                                if (data.getData().getBottomNavShow().size() == 1) {
                                    data.getData().setFws(true);
                                    ArrayList<Integer> navShow = new ArrayList<>();
                                    navShow.add(0);
                                    navShow.add(1);
                                    navShow.add(2);
                                    navShow.add(3);
                                    navShow.add(4);
                                    data.getData().setBottomNavShow(navShow);
                                }
                                // The reply, possibly rewritten, replaces any earlier cached
                                // layout.
                                PreferenceUtil.putString("TabResultsx", GsonUtils.toJson(data));
                            } else {
                                // A non-200 reply writes a default only when nothing is cached,
                                // and otherwise keeps the older layout.
                                if (getCachedMainTab() == null) {
                                    // The default has all five bottom tabs, message flag 1, cart
                                    // values 1 and 2, and no top tabs; it matches the one built in
                                    // onFail.
                                    MainTabBean defaultBean = new MainTabBean();
                                    MainTabBean.DataBean data2 = new MainTabBean.DataBean();
                                    ArrayList<Integer> bottomNavShow = new ArrayList<>();
                                    bottomNavShow.add(0);
                                    bottomNavShow.add(1);
                                    bottomNavShow.add(2);
                                    bottomNavShow.add(3);
                                    bottomNavShow.add(4);
                                    data2.setBottomNavShow(bottomNavShow);
                                    data2.setMessageShow(1);
                                    ArrayList<Integer> shoppingCartShow = new ArrayList<>();
                                    shoppingCartShow.add(1);
                                    shoppingCartShow.add(2);
                                    data2.setShoppingCartShow(shoppingCartShow);
                                    data2.setTopNavShow(null);
                                    defaultBean.setData(data2);
                                    PreferenceUtil.putString("TabResultsx", GsonUtils.toJson(defaultBean));
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A failure takes the same path as a non-200 reply: the identical
                            // default is written only if nothing is cached.
                            if (getCachedMainTab() == null) {
                                MainTabBean defaultBean = new MainTabBean();
                                MainTabBean.DataBean data = new MainTabBean.DataBean();
                                ArrayList<Integer> bottomNavShow = new ArrayList<>();
                                bottomNavShow.add(0);
                                bottomNavShow.add(1);
                                bottomNavShow.add(2);
                                bottomNavShow.add(3);
                                bottomNavShow.add(4);
                                data.setBottomNavShow(bottomNavShow);
                                data.setMessageShow(1);
                                ArrayList<Integer> shoppingCartShow = new ArrayList<>();
                                shoppingCartShow.add(1);
                                shoppingCartShow.add(2);
                                data.setShoppingCartShow(shoppingCartShow);
                                data.setTopNavShow(null);
                                defaultBean.setData(data);
                                PreferenceUtil.putString("TabResultsx", GsonUtils.toJson(defaultBean));
                            }
                        }
                    });
        }
    }

    /**
     * Read cached main tab bean from PreferenceUtil.
     */
    public static MainTabBean getCachedMainTab() {
        // Returns null when nothing is stored or the JSON parses to null, and callers such as
        // fetchMainTabs then treat the cache as empty.
        String cacheString = PreferenceUtil.getString("TabResultsx");
        if (cacheString != null) {
            MainTabBean bean = GsonUtils.fromJson(cacheString, MainTabBean.class);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }
}
