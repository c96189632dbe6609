/*
 * Loads the home feed and coupon data through QipeiApi and reports them to HomeView2. The feed
 * call passes its paging and filter arguments directly, while the coupon call posts a body built
 * with fastjson's JSONObject rather than org.json. Each reply goes through ResponseTransformer and
 * a private handler that checks for status 200. The feed path also skips the view once the
 * activity is finishing.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.ManySkuCouponDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.obsarix.bdcodehelper.util.LogUtils2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter {

    private HomeView2 view;
    private BaseActivity activity;


    public HomePresenter(BaseActivity activity, HomeView2 view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 加载首页信息
     * @param isDialog
     * @param lastId
     * @param type
     * @param businessId
     */
    public void loadHomeData(boolean isDialog, String lastId, String type, String businessId) {
        // The first argument to getManySkuList is fixed at 0. lastId, type and businessId are
        // passed as given, and isDialog is forwarded to the observer.
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.getManySkuList(0, lastId, type, businessId)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<HomeDataModelBean>(activity, null, isDialog, true, true) {
                        @Override
                        public void onSuccess(HomeDataModelBean result) {
                            handleHomeData(result);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // No toast is shown once the activity is finishing.
                            if (!activity.isFinishing()) {
                                LogUtils2.logInfo("", "");
                                view.showToast(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 加载优惠卷数据
     */
    public void loadCoupons(int mid) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // mid is the only field in the coupon body.
                jsonObject.put("mid", mid);
                api.getManySkuCoupon(RequestBody.create(MediaType.parse(""), jsonObject.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<ManySkuCouponDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(ManySkuCouponDataBean result) {
                                handleCouponsResult(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                view.showError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface HomeView2 {
        void onHomeDataSuccess(HomeDataModelBean response);

        void onCouponsSuccess(ManySkuCouponDataBean response);

        void showToast(String message);

        void showError(String msg);
    }

    // Helper方法处理网络请求结果
    private void handleHomeData(HomeDataModelBean response) {
        // Returns early while the activity is finishing, so no callback reaches a closing screen.
        if (activity.isFinishing()) return;
        if (response != null && response.getStatus() == 200 && response.getData() != null) {
            // A successful reply is forwarded only when its data has actType 1. Other act types
            // produce neither a success callback nor a toast.
            if (response.getData().getActType() == 1) {
                view.onHomeDataSuccess(response);
            }
        } else {
            // For a null reply the toast text falls back to a literal, and getMsg is read only
            // when a reply exists.
            view.showToast(null != response ? response.getMsg() : "");
        }
    }


    private void handleCouponsResult(ManySkuCouponDataBean response) {
        if (response != null && response.getStatus() == 200) {
            view.onCouponsSuccess(response);
        } else {
            // Null replies are handled like the feed handler does: the server message is read only
            // when a reply exists.
            view.showError(null != response ? response.getMsg() : "");
        }
    }

}
