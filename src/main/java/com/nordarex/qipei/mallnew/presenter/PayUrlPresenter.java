/*
 * Asks RetailApiService for a payment URL for an order, then either hands it to a PayUrlCallback
 * or opens it itself. With a callback, good URLs, rejected replies and request errors all go to
 * that callback. Without one, a good URL opens WebViewActivity through startWithPurchasePay and
 * may finish a caller-supplied activity, and a rejected reply is shown as a toast. A null reply is
 * always shown as a network-error toast.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.PayUrlBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class PayUrlPresenter {
    /**
     * Used for the observer, the loading transformer, toasts and starting WebViewActivity; it is
     * not the activity that gets finished.
     */
    private Activity activity;
    public PayUrlPresenter(Activity act){
        activity = act;
    }

    /**
     * callback and currentActivity may each be null; currentActivity is finished only when no
     * callback is given, and only after WebViewActivity has been started.
     */
    public void requestPayUrl(String orderNo,String paymentId,PayUrlCallback callback, Activity currentActivity){
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        if (apiService != null) {
            // Sized for its two entries, which carry orderNo and paymentId into the JSON request
            // body.
            HashMap<String, String> paramsMap = new HashMap<>(2);
            paramsMap.put("",orderNo);
            paramsMap.put("paymentId",paymentId);
            apiService.getPayUrl("wjPurchase.order.purchase.payUrlOrder", JsonUtils.toJson(paramsMap).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity))
                    .subscribe(new RequestObserver<PayUrlBean>(activity,null,true,true,true) {
                        @Override
                        public void onSuccess(PayUrlBean urlBean) {
                            showPayUrl(urlBean);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // Without a callback, this method only prints the request error.
                            throwable.printStackTrace();
                            if (callback!=null) {
                                callback.onPayError(throwable.toString());
                            }
                        }

                        public void showPayUrl(PayUrlBean urlBean) {
                            if (urlBean != null) {
                                // A URL is usable only when isSuccess is true and the URL is
                                // non-empty; a success flag with an empty URL is treated like a
                                // rejection.
                                if (urlBean.isSuccess() && !TextUtils.isEmpty(urlBean.getPayUrl())) {
                                    if (callback != null) {
                                        callback.onPayUrl(urlBean);
                                    } else {
                                        AppToH5Bean bean = new AppToH5Bean();
                                        bean.setUrl(urlBean.getPayUrl());
                                        WebViewActivity.startWithPurchasePay(activity, bean);
                                        if (currentActivity!=null) {
                                            currentActivity.finish();
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onPayError("");
                                    } else {
                                        // The server's msg is shown only when no callback handles
                                        // the rejection; a callback instead receives an empty
                                        // error text.
                                        ToastUtils.show(activity, urlBean.getMsg());
                                    }
                                }
                            } else {
                                // A null reply shows the generic network error even when a
                                // callback was given.
                                ToastUtils.show(activity,activity.getResources().getString(R.string.net_err));
                            }
                        }
                    });
        }
    }
    /**
     * Lets the caller take over the result: onPayUrl receives a PayUrlBean with a non-empty URL,
     * and onPayError receives the error text, which is empty for a rejected reply.
     */
    public interface PayUrlCallback {
        void onPayUrl(PayUrlBean payUrlBean);
        void onPayError(String errorInfo);
    }
}
