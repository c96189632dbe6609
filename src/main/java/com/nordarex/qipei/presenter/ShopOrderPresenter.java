/*
 * Loads a paged order list and a plan summary for one shop, and passes status-200 results to a
 * ShopOrderView. Both methods put their arguments into a fastjson object, send its text as the
 * request body through QipeiApi, cast the result in onSuccess and forward it only when it is
 * non-null with status 200. Failures go to separate view methods: showMessage for orders and
 * showError for the plan. The two requests are independent and share nothing besides the view and
 * activity.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ShopOrderDataBean;
import com.nordarex.qipei.bean.ShopPlanInfoDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopOrderPresenter {

    private ShopOrderView view;
    private BaseActivity activity;

    public ShopOrderPresenter(BaseActivity activity, ShopOrderView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * page and size are sent as pageNo and pageSize with no range checks, and the pin argument is
     * sent under the shopId key.
     */
    public void loadShopOrders(int page, int size, String pin) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("pageNo", page);
                json.put("pageSize", size);
                json.put("shopId", pin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString());
            iapi.getShopOrder(body)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false,
                            true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            // The cast assumes getShopOrder emits ShopOrderDataBean; any other
                            // type throws ClassCastException.
                            handleShopOrder((ShopOrderDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showMessage("");
                        }
                    });
        }
    }

    /**
     * A null or non-200 order result is dropped with no view call, so a paging caller gets no
     * callback for that page.
     */
    private void handleShopOrder(ShopOrderDataBean shopOrderDataBean) {
        if (shopOrderDataBean != null && shopOrderDataBean.getStatus() == 200) {
            view.showShopOrders(shopOrderDataBean);
        }
    }

    /**
     * Sends only the shopId key, filled from pin as in loadShopOrders.
     */
    public void loadShopPlan(String pin) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("shopId", pin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString());
            iapi.getShopInfo(body)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false,
                            true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleShopPlan((ShopPlanInfoDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // Plan failures use showError, which keeps them apart from order
                            // failures, which use showMessage.
                            view.showError("");
                        }
                    });
        }
    }

    private void handleShopPlan(ShopPlanInfoDataBean shopPlanInfoDataBean) {
        if (shopPlanInfoDataBean != null && shopPlanInfoDataBean.getStatus() == 200) {
            view.showShopPlan(shopPlanInfoDataBean);
        }
    }

    /**
     * Each show method receives a bean already checked for non-null and status 200.
     */
    public interface ShopOrderView {
        void showShopOrders(ShopOrderDataBean shopOrderDataBean);
        void showShopPlan(ShopPlanInfoDataBean shopPlanInfoDataBean);
        void showMessage(String msg);
        void showError(String error);
    }
}
