/*
 * Presenter for the user menu screen. It loads ERP quick navigation and the user's menu list and
 * forwards them to a MenuDataLoader.MenuDataCallback. It also handles taps on AdminNavBean items
 * by navigating and reporting a click. A role check goes through TokenManager.checkToken, and a
 * positive role result is written into the UserMenusFragment held second in MainNewActivity's
 * fragment list. The two query methods call the callback without checking it, so they need the
 * two-argument constructor.
 */
package com.nordarex.qipei.presenter;

import android.support.v4.app.Fragment;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AdminNavBean;
import com.nordarex.qipei.bean.PotentialBean;
import com.nordarex.qipei.bean.UserErpQuickNavBean;
import com.nordarex.qipei.bean.UserMenusBean;
import com.nordarex.qipei.callback.MenuDataLoader;
import com.nordarex.qipei.fragment.UserMenusFragment;
import com.nordarex.qipei.token.TokenManager;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.NavigationHelper;

import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class UserMenusPresenter {

    private BaseActivity mActivity;
    /**
     * Left null by the one-argument constructor; only onMenuListItemTapped and the role check work
     * without it.
     */
    private MenuDataLoader.MenuDataCallback mView;

    public UserMenusPresenter(BaseActivity activity, MenuDataLoader.MenuDataCallback callback) {
        mActivity = activity;
        mView = callback;
    }

    public UserMenusPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * 获取用户ERP快捷导航
     *
     * @param showLoading 是否显示正在加载视图
     */
    public void queryRemoteErpQuickNavData(boolean showLoading) {

        // Uses the older service factory, unlike queryPotentialRoleLogic. If it returns null,
        // nothing is requested and the callback is never called.
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        if (api != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("", "");
            api.getUserErpQuickNav("", com.jd.rx_net_login_lib.util.JsonUtils.toJson(map).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(mActivity.bindToLifecycle())
                    .subscribe(new RequestObserver<UserErpQuickNavBean>(mActivity, null, showLoading, true, false) {
                        @Override
                        public void onSuccess(UserErpQuickNavBean data) {
                            onQuickNavLoaded(data);
                        }

                        public void onQuickNavLoaded(UserErpQuickNavBean object) {
                            // The cast gives the null the static type List, which decides which
                            // onNavLoaded overload receives it. A missing response or missing data
                            // both end up as null.
                            if (object != null && object.getData() != null) {
                                mView.onNavLoaded(object.getData().getResult());
                            } else {
                                mView.onNavLoaded((List) null);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Quick-nav failures go to onError, while menu-list failures below go
                            // to onFailure; both carry the same string resource.
                            mView.onError(mActivity.getResources().getString(R.string.net_error_try_later));
                        }
                    });
        }
    }

    /**
     * 获取用户菜单列表
     *
     * @param showLoading 是否显示正在加载视图
     */
    public void queryRemoteMenuListData(boolean showLoading) {

        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        if (api != null) {

            api.getUserMenus("", "")
                    .compose(new ResponseTransformer<>())
                    .compose(mActivity.bindToLifecycle())
                    .subscribe(new RequestObserver<UserMenusBean>(mActivity, null, showLoading, true, false) {
                        @Override
                        public void onSuccess(UserMenusBean data) {
                            onMenusLoaded(data);
                        }

                        public void onMenusLoaded(UserMenusBean object) {
                            // The response is passed through unchanged, including null, so the
                            // callback must handle null itself.
                            mView.onUserMenusLoaded(object);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            mView.onFailure(mActivity.getResources().getString(R.string.net_error_try_later));
                        }
                    });
        }
    }

    /**
     * 菜单点击事件。
     */
    public void onMenuListItemTapped(Object item) {
        // Taps on anything other than an AdminNavBean are ignored. For a nav item, navigation
        // happens first and the click report by URL follows.
        if (item instanceof AdminNavBean) {
            AdminNavBean windowBean = (AdminNavBean) item;
            NavigationHelper.navigate(mActivity, windowBean.getType(), windowBean.getUrl(), windowBean.getName());
            sendClick(windowBean.getUrl());
        }
    }

    /**
     * 请求潜客接口，通过全局的这个接口来判断我是不是角色
     */
    public void queryPotentialRole() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("", "");
        params.put("", LoginHelper.getShopId());

        TokenManager.getInstance().checkToken(UserMenusPresenter.class, "",
                mActivity, "", params);

    }

    /**
     * 获取角色
     */
    private void queryPotentialRoleLogic(String action, final HashMap<String, Object> params, boolean showLoading) {

        // Uses the newer service factory, which takes a second argument.
        RetailApiService service = com.jd.rx_net_login_lib.netNew.ServiceFactory.create(RetailApiService.class, "");

        // Here lifecycle binding comes before LoadingTransformer, the reverse of MainNewPresenter,
        // and the observer uses the four-argument constructor.
        service.getPotential(action, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(mActivity.bindToLifecycle())
                .compose(new LoadingTransformer<PotentialBean>(mActivity, false, true, action))
                .subscribe(new RequestObserver<PotentialBean>(mActivity, null, showLoading, false) {
                    @Override
                    public void onSuccess(PotentialBean data) {
                        onPotentialLoaded(data);
                    }

                    public void onPotentialLoaded(PotentialBean potentialBean) {
                        // Only a true result changes anything, so this path only ever passes true
                        // to setPotentialRole and never clears an earlier value.
                        if (potentialBean != null && potentialBean.isResult()) {
                            if (mActivity instanceof MainNewActivity) {
                                List<Fragment> fragmentList = ((MainNewActivity) mActivity).getFragments();
                                if (fragmentList != null) {
                                    // Expects at least two fragments in the list; the instanceof
                                    // check guards the type only, not the size.
                                    Fragment fragment = fragmentList.get(1);
                                    if (fragment instanceof UserMenusFragment) {
                                        ((UserMenusFragment) fragment).setPotentialRole(potentialBean.isResult());
                                    }
                                }
                            }
                        }
                    }

                    // A failure is ignored: no log, no callback, no change to the fragment.
                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    private void sendClick(String url) {
        if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {

            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        } else if ("".equals(url)) {
            mActivity.sendClick("");
        }
    }
}
