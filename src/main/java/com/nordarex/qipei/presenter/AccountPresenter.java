/*
 * Drives an account screen: each public method sends one network request, and that request's
 * observer reports the outcome back through the AccountView callbacks. The presenter keeps only
 * the activity and view given to its constructor, and every callback uses them. The calls are
 * independent and can be made in any order. logout takes a local path instead of a request when
 * the login library already reports a login.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.JoinShopExtendModel;
import com.nordarex.qipei.bean.LoginOutBean;
import com.nordarex.qipei.bean.SalerInfoBean;
import com.nordarex.qipei.bean.StateBeanData;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.jdma.common.utils.LogUtil;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class AccountPresenter {

    private AccountView view;
    private BaseActivity activity;

    /**
     * These callbacks are invoked from the request observers, so they can run after the method
     * that started the request has returned.
     */
    public interface AccountView {
        void showStateData(StateBeanData data);
        void showShopInfo(JoinShopExtendModel data);
        void showError(String message);
        void setLoggedOut(boolean needsLogin);
        void showQuitFailure();
    }

    public AccountPresenter(BaseActivity activity, AccountView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Shows the online state of userId only when the reply carries status 200 and a non-null data
     * payload; any other reply leaves the view unchanged.
     */
    public void queryState(String userId) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        // When the factory yields null, no request is made and the view hears nothing.
        if (qipeiApi != null) {
            qipeiApi.checkOnlineState(userId)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<StateBeanData>(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(StateBeanData data) { handleStateData(data); }

                        public void handleStateData(StateBeanData data) {
                            // Once the activity is finishing, the reply is dropped so that no UI
                            // on a closing screen is touched.
                            if (activity.isFinishing()) return;
                            if (data != null && data.getStatus() == 200 && data.getData() != null) {
                                view.showStateData(data);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // No error callback is made on failure, unlike in queryShopSettle.
                            if (activity.isFinishing()) return;
                        }
                    });
        }
    }

    /**
     * Queries the settlement record for the logged-in user, who is sent as both pin and operator.
     * A non-null result goes to showShopInfo; a null result or any failure calls showError with an
     * empty message.
     */
    public void queryShopSettle() {
        RetailApiService norApi = com.jd.rx_net_login_lib.netNew.ServiceFactory.create(RetailApiService.class, "");
        if (norApi != null) {
            HashMap<String, Object> params = new HashMap<>(4);
            params.put("pin", LoginHelper.getUserPin());
            params.put("operator", LoginHelper.getUserPin());
            params.put("loginType", LoginHelper.getLoginType());
            // A new random UUID string is used for each call, so repeated calls carry different
            // request ids.
            params.put("requestId", UUID.randomUUID().toString());
            params.put("source", "");
            params.put("version", "1.0");
            // The method name is passed first and all parameters go as one JSON string; the same
            // name also labels the LoadingTransformer. bindToLifecycle ties the subscription to
            // the activity's lifecycle.
            norApi.getJoinShopExtend("million_settle_merchant_query", GsonUtils.toJson(params))
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, false, "million_settle_merchant_query"))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<JoinShopExtendModel>(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(JoinShopExtendModel data) { handleShopSettle(data); }

                        public void handleShopSettle(JoinShopExtendModel data) {
                            if (data != null) {
                                view.showShopInfo(data);
                            } else {
                                view.showError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            view.showError("");
                        }
                    });
        }
    }

    /**
     * Looks up the clerk record for the current shop and account, and stores a clerk id through
     * LoginHelper instead of updating the view.
     */
    public void fetchSalerInfo() {
        RetailApiService norApi = com.jd.rx_net_login_lib.netNew.ServiceFactory.create(RetailApiService.class, "");
        if (norApi != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("shopId", LoginHelper.getShopId());
            params.put("account", LoginHelper.getUserPin());
            params.put("source", "");
            params.put("version", "1.0");
            params.put("loginType", LoginHelper.getLoginType());
            params.put("requestId", UUID.randomUUID());
            norApi.getSalerInfo("clerk_info_get", GsonUtils.toJson(params))
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, false, "clerk_info_get"))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<SalerInfoBean>(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(SalerInfoBean data) { handleSalerInfo(data); }

                        public void handleSalerInfo(SalerInfoBean salerInfo) {
                            // A null or empty order list is only logged, and the stored user name
                            // keeps its earlier value.
                            if (salerInfo != null && salerInfo.getOrderList() != null && salerInfo.getOrderList().size() > 0) {
                                LogUtil.i("", "salerInfo.getOrderList().get(0).getClerkId()=="
                                        + salerInfo.getOrderList().get(0).getClerkId());
                                // Only entry 0 is used. For example, a list of three clerks stores
                                // the first clerk's id and ignores the rest.
                                LoginHelper.setUserName(salerInfo.getOrderList().get(0).getClerkId());
                            } else {
                                LogUtil.i("", "save salerId failed=== ");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) { LogUtil.i("", "get salerId failed"); }
                    });
        }
    }

    /**
     * When UserUtil reports a login, exitLogin runs locally and the view gets setLoggedOut(true)
     * at once with no request. Otherwise a quit request is sent: success reports
     * setLoggedOut(false) and failure calls showQuitFailure.
     */
    public void logout() {
        if (UserUtil.hasLogin()) {
            UserUtil.getLoginHelper().exitLogin();
            view.setLoggedOut(true);
        } else {
            RetailApiService norApi = ServiceFactory.create(RetailApiService.class);
            HashMap<String, String> params = new HashMap<>(1);
            // The parameter map is empty, so the request body is built from an empty map.
            norApi.logout("diqinGw.erpQuit", com.jd.rx_net_login_lib.util.JsonUtils.toJson(params).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, true, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<LoginOutBean>(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(LoginOutBean data) { handleLogout(data); }

                        public void handleLogout(LoginOutBean data) {
                            // The reply content is not read; any successful reply counts as logged
                            // out.
                            view.setLoggedOut(false);
                        }

                        @Override
                        public void onFail(Throwable e) { view.showQuitFailure(); }

                        @Override
                        public void onComplete() { super.onComplete(); }
                    });
        }
    }
}
