/*
 * Main-screen presenter that fetches the bottom tab configuration, the home pop-up, coupon
 * availability, tenant info, the floating window, the pop-up read mark and the below-image list,
 * and passes each result to a TabCallback. The one exception is the floating window, which goes
 * straight to a MainNewActivity. Each request builds a service from a factory and sends a JSON
 * body built from a HashMap. The response is unwrapped by ResponseTransformer, usually bound to
 * the activity lifecycle, and answered in a RequestObserver's onSuccess or onFail. Preferences
 * hold the shared state: the last good tab config, reused when the tab request fails, and the date
 * the coupon dialog was last allowed, which limits the coupon request to the first call each day.
 */
package com.nordarex.qipei.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.upload.ApiUrls;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.BottomTabListBean;
import com.nordarex.qipei.bean.HomePageFloatingWinBean;
import com.nordarex.qipei.bean.HomePagePopWinBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.PopWinReadBean;
import com.nordarex.qipei.bean.TenantBean;
import com.nordarex.qipei.token.TokenManager;
import com.nordarex.qipei.utils.LoginHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MainNewPresenter {

    /**
     * Hosting activity: it is the observers' context, the source of lifecycle binding and string
     * resources, and is cast to MainNewActivity for the floating window.
     */
    private BaseActivity activity;
    private static final String TAG = "MainNewPresenter";
    /**
     * Receives every result except the floating window; it is set once in the constructor and
     * never replaced.
     */
    private TabCallback tabInterface;
    /**
     * 优惠券日期本地key
     */
    public static final String KEY_COUPON_SHOW_DATE = "couponDialogLastShowData";

    /**
     * showTabs is called by getConfigTabList on both success and failure. showPopWin may receive
     * null. hideCoupon and showCoupon come from queryCoupon. showUpImages and showError come from
     * getHomeBelowImageList.
     */
    public interface TabCallback {
        void showTabs(BottomTabListBean tabBeans);

        void showPopWin(HomePagePopWinBean popWinBean);

        void showUpImages(HomeUpImageListModel upBeans);

        void showError(String errMsg);
        void hideCoupon();
        void showCoupon();
    }

    public MainNewPresenter(BaseActivity activity, TabCallback callback) {
        this.activity = activity;
        this.tabInterface = callback;
    }

    /**
     * 获得配置的底部tab栏
     */
    public void getConfigTabList() {
        RetailApiService service = ServiceFactory.create(RetailApiService.class, "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Most requests share the loginType, source, version and requestId fields; only this tab
        // request sends version 2.0.
        paramsMap.put("loginType", LoginHelper.getLoginType());
        paramsMap.put("source", "");
        paramsMap.put("version", "2.0");
        // A fresh random UUID per call gives each request its own id.
        paramsMap.put("requestId", UUID.randomUUID().toString());
        // The action name is sent with the JSON body and is also given to LoadingTransformer. The
        // chain unwraps the response, applies loading handling, then binds to the activity
        // lifecycle so the subscription ends with the activity.
        service.getBottomTabList("wj_app_config", GsonUtils.toJson(paramsMap))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<BottomTabListBean>(activity, false, true, "wj_app_config"))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<BottomTabListBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(BottomTabListBean data) {
                        onTabListLoaded(data);
                    }

                    // A non-null config is shown and then cached as JSON under TabResult for
                    // getSavedTabListBean. A null config is only logged, so showTabs is not called
                    // at all in that case.
                    public void onTabListLoaded(BottomTabListBean listBean) {
                        if (listBean != null) {
                            tabInterface.showTabs(listBean);
                            PreferenceUtil.putString("TabResult", GsonUtils.toJson(listBean));
                        } else {
                            LogUtils2.logInfo("configTabList", "==== configTabList null ===");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure the cached config from an earlier success takes priority over
                        // the built-in default below.
                        BottomTabListBean listBean = getSavedTabListBean();
                        if (listBean != null) {
                            LogUtils2.logInfo("configTabList", "==== onFail  =listBean  is not null==");
                            tabInterface.showTabs(listBean);
                        } else {
                            // Built-in default used when nothing is cached: bottom nav entries 0,
                            // 1, 6, 3, 4 kept in that order, message flag 1, cart entries 1 and 2,
                            // mine entry 1, and no top nav.
                            BottomTabListBean tabListBean = new BottomTabListBean();
                            List<Integer> list = new ArrayList<>();
                            list.add(0);
                            list.add(1);
                            list.add(6);
                            list.add(3);
                            list.add(4);
                            tabListBean.setBottomNavShow(list);
                            tabListBean.setMessageShow(1);

                            List<Integer> cartList = new ArrayList<>();
                            cartList.add(1);
                            cartList.add(2);
                            tabListBean.setShoppingCartShow(cartList);

                            List<Integer> mineList = new ArrayList<>();
                            mineList.add(1);
                            tabListBean.setMineShow(mineList);

                            tabListBean.setTopNavShow(null);

                            LogUtils2.logInfo("configTabList", "==== onFail  =listBean  is null==");
                            tabInterface.showTabs(tabListBean);
                        }
                    }
                });
    }

    /**
     * 获取首页弹窗后台配置
     */
    public void getHomepagePopupWindow() {
        LogUtils2.logInfo(TAG, "=====getHomepagePopupWindow=====");
        RetailApiService service = ServiceFactory.create(RetailApiService.class, "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginType", LoginHelper.getLoginType());
        paramsMap.put("source", "");
        paramsMap.put("version", "1.0");
        paramsMap.put("requestId", UUID.randomUUID().toString());
        service.getHomePagePopWin("activity_ongoing_pop_detail", GsonUtils.toJson(paramsMap))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<HomePagePopWinBean>(activity, false, true, "activity_ongoing_pop_detail"))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<HomePagePopWinBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(HomePagePopWinBean data) {
                        onPopWinLoaded(data);
                    }

                    // Both a null result and a failure end in showPopWin(null), so the callback
                    // must handle null as "no pop-up".
                    public void onPopWinLoaded(HomePagePopWinBean popWinBean) {
                        if (popWinBean != null) {
                            tabInterface.showPopWin(popWinBean);
                            LogUtils2.logInfo("homepagepopwin", "==== popWinBean is success ===");
                        } else {
                            tabInterface.showPopWin(null);
                            LogUtils2.logInfo("homepagepopwin", "==== popWinBean is null ===");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        tabInterface.showPopWin(null);
                        LogUtils2.logInfo("homepagepopwin", "====popWinBean failed===");
                    }
                });
    }

    /**
     * The date check also writes today's date when it passes, so the day's chance is used up even
     * if the request below then fails.
     */
    public void queryCoupon() {
        //每日只在第一次调用时请求优惠券，否则直接隐藏优惠券弹窗
        if (!isTodayCanShowCouponDialog()) {
            tabInterface.hideCoupon();
            return;
        }

        RetailApiService api = ServiceFactory.create(RetailApiService.class, "");
        // Unlike the other requests, this one has no LoadingTransformer and no JSON parameter map.
        api.getObjectList("coupon_list", "")
                .compose(new ResponseTransformer<>())
                .compose(activity.<BaseResponse_New<List<Object>>>bindToLifecycle())
                .subscribe(new RequestObserver<BaseResponse_New<List<Object>>>(activity,
                        activity, false, true, true) {
                    @Override
                    public void onSuccess(BaseResponse_New<List<Object>> data) {
                        onCouponLoaded(data);
                    }

                    public void onCouponLoaded(BaseResponse_New<List<Object>> baseResponse) {
                        // The coupon is shown only when the response exists, its code is 0 and its
                        // data list has at least one entry. A null response, a non-zero code, or a
                        // null or empty list all hide it.
                        if (baseResponse != null && baseResponse.getCode() == 0 && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                            if (tabInterface != null) {
                                tabInterface.showCoupon();
                            }
                        } else {
                            tabInterface.hideCoupon();
                            LogUtils2.logInfo("coupon_list", "暂无可领取优惠券");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        tabInterface.hideCoupon();
                        LogUtils2.logInfo("coupon_list", "");
                    }
                });
    }

    /**
     * 获取租户信息
     */
    public void getTenantInfo() {
        Log.i("=====", "==getTenantInfo=======");
        RetailApiService service = ServiceFactory.create(RetailApiService.class, "");
        // Tenant lookup sends departNo instead of loginType, and serializes the map with
        // toJsonSimple rather than toJson.
        HashMap<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("version", "1.0");
        paramsMap.put("source", "");
        paramsMap.put("requestId", UUID.randomUUID().toString());
        paramsMap.put("departNo", LoginHelper.getDepartNo());

        final String body = GsonUtils.toJsonSimple(paramsMap);

        // No LoadingTransformer is applied to this request.
        service.getTenant(ApiUrls.tenantInfoAction, body).compose(new ResponseTransformer<>())
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<TenantBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(TenantBean data) {
                        onTenantLoaded(data);
                    }

                    public void onTenantLoaded(TenantBean tenantBean) {
                        if (tenantBean != null) {
                            TenantBean.TenantBeanInfo tenantBeanInfo = tenantBean.getData();
                            // Tenant id and name are stored only when the id is non-empty; the
                            // name is written as returned, even if null. On any other result, or
                            // on failure, the values already in LoginHelper stay unchanged.
                            if (tenantBeanInfo != null && !TextUtils.isEmpty(tenantBeanInfo.getTenantId())) {
                                LoginHelper.setTenantId(tenantBeanInfo.getTenantId());
                                LoginHelper.setTenantName(tenantBeanInfo.getName());
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.i("=====","");
                    }
                });
    }

    /**
     * 获取首页悬浮窗
     * 首先判断token是否有效，接着调用接口
     */
    public void getHomepageFloatingWindow() {
        // The token check receives this class, a method name, the activity, the action name and an
        // empty parameter map. The string names getHomepageFloatingWindowAfter below, so renaming
        // that method means changing this string too.
        TokenManager.getInstance().checkToken(MainNewPresenter.class, "getHomepageFloatingWindowAfter", activity, "activity_ongoing_floating", new HashMap<String, Object>());
    }

    /**
     * 首页悬浮窗业务
     */
    public void getHomepageFloatingWindowAfter(String actionName, final HashMap<String, Object> paramsMap, boolean showLoading) {
        RetailApiService service = ServiceFactory.create(RetailApiService.class, "");
        // The caller's map is modified in place by adding version before serialization.
        paramsMap.put("version", "1.0");
        // The service action is fixed, while the loading handling is keyed by the actionName
        // argument.
        service.getHomePageFloatingWin("activity_ongoing_floating", GsonUtils.toJson(paramsMap))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<HomePageFloatingWinBean>(activity, false, false, actionName))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<HomePageFloatingWinBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(HomePageFloatingWinBean data) {
                        onFloatingWinLoaded(data);
                    }

                    public void onFloatingWinLoaded(HomePageFloatingWinBean text) {
                        if (text != null) {
                            // The result reaches the screen only when the hosting activity is a
                            // MainNewActivity; any other activity silently drops it.
                            if (activity instanceof MainNewActivity) {
                                ((MainNewActivity) activity).onFloatingWindow(text);
                            }
                        } else {
                            LogUtils2.logDebug(TAG, activity.getString(R.string.result_null));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure is only logged at debug level; nothing is shown to the user.
                        LogUtils2.logDebug(TAG, e.getMessage());
                    }
                });
    }

    /**
     * 已读弹窗
     */
    public void setPopWinRead(long activityId) {
        LogUtils2.logInfo("homepagepopwin", "======setPopWinRead=====");
        RetailApiService service = ServiceFactory.create(RetailApiService.class, "");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("loginType", LoginHelper.getLoginType());
        paramsMap.put("source", "");
        paramsMap.put("version", "1.0");
        paramsMap.put("requestId", UUID.randomUUID().toString());
        // The pop-up id goes into the body as a long. Success, null and failure are all only
        // logged, and no callback is made.
        paramsMap.put("activityId", activityId);
        service.getPopWinRead("activity_read_mark", GsonUtils.toJson(paramsMap))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<PopWinReadBean>(activity, false, true, "activity_read_mark"))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<PopWinReadBean>(activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(PopWinReadBean data) {
                        onPopWinReadLoaded(data);
                    }

                    public void onPopWinReadLoaded(PopWinReadBean popWinReadBean) {
                        if (popWinReadBean != null) {
                            LogUtils2.logInfo("homepagepopwin", "==== popWinReadBean is success ===");
                        } else {
                            LogUtils2.logInfo("homepagepopwin", "==== popWinReadBean is null ===");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtils2.logInfo("homepagepopwin", "====popWinReadBean failed===");
                    }
                });
    }

    public void getHomeBelowImageList(boolean showLoading, String momentLocation, String deviceType) {
        // This request uses a different service factory and API interface. It has no lifecycle
        // binding, which is why both callbacks below check isFinishing before touching the
        // callback.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        // If the factory returns null, nothing is requested and no callback is made.
        if (api != null) {
            api.getBelowImageList(momentLocation, deviceType).compose(new ResponseTransformer<>()).
                    subscribe(new RequestObserver<HomeUpImageListModel>(activity,
                            null, showLoading, true, true) {
                        @Override
                        public void onSuccess(HomeUpImageListModel data) {
                            onUpImagesLoaded(data);
                        }

                        public void onUpImagesLoaded(HomeUpImageListModel data) {
                            if (!activity.isFinishing()) {
                                // Success needs status 200 and non-null data. Otherwise showError
                                // gets the status as text (for example, status 500 gives "500"),
                                // or an empty message when the response itself is null.
                                if (data != null && data.getStatus() == 200 && data.getData() != null) {
                                    tabInterface.showUpImages(data);
                                } else {
                                    tabInterface.showError(data != null ? data.getStatus() + "" : "");
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (!activity.isFinishing()) {
                                // Appending an empty string turns a null exception message into
                                // the text "null".
                                tabInterface.showError(e.getMessage() + "");
                            }
                        }
                    });
        }
    }

    /**
     * Reads the tab config cached by getConfigTabList. It returns null when nothing is stored or
     * parsing yields null, and it is static so it works without a presenter instance.
     */
    public static BottomTabListBean getSavedTabListBean() {
        String datas = PreferenceUtil.getString("TabResult");
        if (datas != null) {
            BottomTabListBean dataBean = GsonUtils.fromJson(datas, BottomTabListBean.class);
            if (dataBean != null) {
                return dataBean;
            }
        }
        return null;
    }


    /**
     * 判断今天是否还可以弹出优惠券弹窗，可弹窗时记录当天日期
     *
     * @return true为非当天，可弹窗；false为当天
     */
    public static boolean isTodayCanShowCouponDialog() {
        String lastDateStr = getCouponDialogLastShowData();
        // Dates are compared as yyyy-MM-dd strings in the device's default time zone, so a new day
        // starts at local midnight.
        String nowDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean canShow;
        // Returning true also saves today's string, so a second call on the same day returns
        // false. This read-and-write is what limits queryCoupon to one request per day.
        if (lastDateStr.equals(nowDateStr)) {
            canShow = false;
        } else {
            canShow = true;
            saveCouponDialogLastShowData(nowDateStr);
        }
        return canShow;
    }

    /**
     * 获取优惠券弹窗最后一次显示的日期
     */
    public static String getCouponDialogLastShowData() {
        // Read back under KEY_COUPON_SHOW_DATE, the same key that saveCouponDialogLastShowData
        // writes.
        String date = PreferenceUtil.getString(MainNewPresenter.KEY_COUPON_SHOW_DATE);
        return date;
    }

    /**
     * 保存优惠券弹窗的日期
     */
    public static void saveCouponDialogLastShowData(String date) {
        // Each call overwrites the single stored date; no history is kept.
        PreferenceUtil.putString(MainNewPresenter.KEY_COUPON_SHOW_DATE, date);
    }
}
