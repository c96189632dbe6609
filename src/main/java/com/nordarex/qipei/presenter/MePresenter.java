/*
 * Loads the data for an account screen and reports it to a MeView, using two service families:
 * QipeiApi from SxServiceFactory and RetailApiService from ServiceFactory. Each public load method
 * issues one independent request; onSuccess casts the result and routes it to a private handler
 * that decides which view method, if any, to call. The two RetailApiService calls send a JSON
 * string built from LoginHelper values along with a method name, and also compose a
 * LoadingTransformer and the activity's bindToLifecycle transformer. loadSalerInfo differs from
 * the rest: it writes its result into LoginHelper instead of calling the view.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.FaceTokenDataBean;
import com.nordarex.qipei.bean.FwsAppDataBean;
import com.nordarex.qipei.bean.JoinShopExtendModel;
import com.nordarex.qipei.bean.MemberMeCardBean;
import com.nordarex.qipei.bean.NewMeDataBean;
import com.nordarex.qipei.bean.SalerInfoBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.weltetia.jdma.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class MePresenter {

    private MeView view;
    /**
     * Typed as BaseActivity because the retail calls use its bindToLifecycle transformer and also
     * pass it as the second RequestObserver argument.
     */
    private BaseActivity activity;

    public MePresenter(BaseActivity activity, MeView view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * Only a status-200 NewMeDataBean reaches showMe; failures and other statuses are silent.
     */
    public void loadMe() {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getMyConfig()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleMe((NewMeDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });
        }
    }

    private void handleMe(NewMeDataBean newMeDataBean) {
        if (newMeDataBean != null && newMeDataBean.getStatus() == 200) {
            view.showMe(newMeDataBean);
        }
    }

    /**
     * pin and operator both carry the current user pin, and requestId is a fresh random UUID
     * string, so each call gets its own id.
     */
    public void loadJoinShop() {
        RetailApiService iapi = ServiceFactory.create(RetailApiService.class, "");
        if (iapi != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("pin", LoginHelper.getUserPin());
            params.put("operator", LoginHelper.getUserPin());
            params.put("loginType", LoginHelper.getLoginType());
            params.put("requestId", UUID.randomUUID().toString());
            params.put("source", "");
            params.put("version", "1.0");
            // The first argument names the remote method, and the same name is given to
            // LoadingTransformer. The stream is composed in this order: ResponseTransformer,
            // LoadingTransformer, then lifecycle binding, and only then subscribed.
            iapi.getJoinShopExtend("million_settle_merchant_query", GsonUtils.toJson(params))
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, false, "million_settle_merchant_query"))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, false,
                            true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleJoinShop((JoinShopExtendModel) data);
                        }

                        // Failure prints the stack trace and calls showMessage, the same view path
                        // that a null result takes in handleJoinShop.
                        @Override
                        public void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                            view.showMessage("");
                        }
                    });
        }
    }

    /**
     * Unlike the other handlers, no status code is checked: any non-null model is shown, and only
     * null falls through to showMessage.
     */
    private void handleJoinShop(JoinShopExtendModel joinShopExtendModel) {
        if (joinShopExtendModel != null) {
            view.showJoinShop(joinShopExtendModel);
        } else {
            view.showMessage("");
        }
    }

    /**
     * Identifies the clerk by shop id, with the user pin sent as account; requestId here is the
     * UUID object itself rather than its string, so its JSON form comes from GsonUtils.
     */
    public void loadSalerInfo() {
        RetailApiService iapi = ServiceFactory.create(RetailApiService.class, "");
        if (iapi != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("shopId", LoginHelper.getShopId());
            params.put("account", LoginHelper.getUserPin());
            params.put("source", "");
            params.put("version", "1.0");
            params.put("loginType", LoginHelper.getLoginType());
            params.put("requestId", UUID.randomUUID());
            iapi.getSalerInfo("clerk_info_get", GsonUtils.toJson(params))
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, false, "clerk_info_get"))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, false,
                            true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleSalerInfo((SalerInfoBean) data);
                        }

                        // Failure is only logged, and LoginHelper keeps whatever user name it held
                        // before.
                        @Override
                        public void onFail(Throwable throwable) {
                            LogUtil.i("", "get salerId failed");
                        }
                    });
        }
    }

    /**
     * Takes the first entry of the order list as the clerk: with three entries, entry 0's clerkId
     * is stored through LoginHelper.setUserName and the rest are ignored. A null bean, null list
     * or empty list only logs and changes nothing. The view is never called.
     */
    private void handleSalerInfo(SalerInfoBean salerInfoBean) {
        if (salerInfoBean != null && salerInfoBean.getOrderList() != null && salerInfoBean.getOrderList().size() > 0) {
            LogUtil.i("", "salerInfo.getOrderList().get(0).getClerkId()==" + salerInfoBean.getOrderList().get(0).getClerkId());
            LoginHelper.setUserName(salerInfoBean.getOrderList().get(0).getClerkId());
        } else {
            LogUtil.i("", "save salerId failed=== ");
        }
    }

    /**
     * Sends an empty request body. A completed request reaches the view through either showFwsApp
     * or showFwsError, since both request failure and a null or non-200 result lead to
     * showFwsError.
     */
    public void loadFwsApps() {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), "");
            iapi.getFwsAppEntrance(body)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, true, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleFwsApp((FwsAppDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showFwsError("");
                        }
                    });
        }
    }

    /**
     * The error path covers both a null bean and any status other than 200.
     */
    private void handleFwsApp(FwsAppDataBean fwsAppDataBean) {
        if (fwsAppDataBean != null && fwsAppDataBean.getStatus() == 200) {
            view.showFwsApp(fwsAppDataBean);
        } else {
            view.showFwsError("");
        }
    }

    /**
     * Same shape as loadFwsApps: an empty body, with showCardError on request failure or on a null
     * or non-200 card.
     */
    public void loadMemberCard() {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), "");
            iapi.getMemberCard(body)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, true, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleMemberCard((MemberMeCardBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showCardError("");
                        }
                    });
        }
    }

    private void handleMemberCard(MemberMeCardBean memberMeCardBean) {
        if (memberMeCardBean != null && memberMeCardBean.getStatus() == 200) {
            view.showMemberCard(memberMeCardBean);
        } else {
            view.showCardError("");
        }
    }

    /**
     * Failures and non-200 statuses are silent; only a status-200 bean reaches showFaceToken.
     */
    public void loadFaceToken() {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getFaceToken()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false,
                            true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleFaceToken((FaceTokenDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                        }
                    });
        }
    }

    private void handleFaceToken(FaceTokenDataBean faceTokenDataBean) {
        if (faceTokenDataBean != null && faceTokenDataBean.getStatus() == 200) {
            view.showFaceToken(faceTokenDataBean);
        }
    }

    /**
     * showMessage is used only by the join-shop request, showFwsError only by the service-app
     * request, and showCardError only by the member-card request.
     */
    public interface MeView {
        void showMe(NewMeDataBean meDataBean);
        void showJoinShop(JoinShopExtendModel joinShopExtendModel);
        void showFwsApp(FwsAppDataBean fwsAppDataBean);
        void showMemberCard(MemberMeCardBean memberMeCardBean);
        void showFaceToken(FaceTokenDataBean faceTokenDataBean);
        void showMessage(String msg);
        void showFwsError(String error);
        void showCardError(String error);
    }
}
