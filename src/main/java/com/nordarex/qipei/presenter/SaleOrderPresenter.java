/*
 * Drives a retail sale-order checkout through three requests on RetailApiService: an initial
 * check, an update of buyer and discount details, and a submit that returns a payment URL. Each
 * request sends a method name with one JSON string of parameters. Each runs through the scheduler
 * and loading transformers and is bound to the activity lifecycle. Check and update report a good
 * reply through showOrderCheck, echoing back the caller's type and shopSource, while submit
 * reports through showPayUrl. A non-empty orderId marks a fast order, which changes what check and
 * update send.
 */
package com.nordarex.qipei.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.PayUrlBean;
import com.nordarex.qipei.bean.SaleOrderCheckVo;
import com.nordarex.qipei.bean.SaleSubmitOrderBean;
import com.nordarex.qipei.bean.SaleUpdateOrderBean;
import com.nordarex.qipei.contract.sale.SaleOrderContract;
import com.nordarex.qipei.contract.sale.SaleOrderView;
import com.nordarex.qipei.widget.settlement.InvoiceAndPaymentCard;
import com.nordarex.qipei.upload.RetailApiService;

import java.math.BigDecimal;
import java.util.HashMap;

public class SaleOrderPresenter implements SaleOrderContract {

    private BaseActivity activity;
    private SaleOrderView view;

    public SaleOrderPresenter(BaseActivity act, SaleOrderView v) {
        activity = act;
        view = v;
    }

    @Override
    public void checkOrder(int shopSource, int type, String orderId, int goodsNum, String goodsId, String requestId) {
        RetailApiService api = ServiceFactory.createService(RetailApiService.class, "");
        if (api != null) {
            // The capacity of 3 is only a sizing hint. The fast-order path stores four entries,
            // and the map grows as needed.
            HashMap<String, String> paramsMap = new HashMap<>(3);
            if (!TextUtils.isEmpty(orderId)) {
                paramsMap.put("", String.valueOf(orderId));
                paramsMap.put("count", String.valueOf(goodsNum));
                // A null goodsId is replaced, so no null serialCode enters the map.
                paramsMap.put("serialCode", goodsId == null ? "" : goodsId);
            }
            // sourcePin is added on both paths, taken from requestId as given without a check.
            paramsMap.put("sourcePin", requestId);
            api.checkSaleOrder(!TextUtils.isEmpty(orderId) ? "oa.fastOrder" : "oa.initCheckOut", JsonUtils.toJson(paramsMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(Object o) {
                            handleCheck((SaleOrderCheckVo) o);
                        }

                        public void handleCheck(SaleOrderCheckVo result) {
                            // A reply is shown only if it is present, marked successful and
                            // carries a nested check object. Anything else falls to showFailure,
                            // including a successful reply without that object.
                            if (result != null && result.isSuccess() && result.getOrderCheckVo() != null) {
                                view.showOrderCheck(result, type, shopSource);
                            } else {
                                view.showFailure();
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showFailure();
                        }
                    });
        }
    }

    @Override
    public void updateOrder(int shopSource, int type, String orderId, int goodsNum, SaleUpdateOrderBean bean) {
        RetailApiService api = ServiceFactory.createService(RetailApiService.class, "");
        if (api != null) {
            HashMap<String, String> paramsMap = new HashMap<>(8);
            paramsMap.put("buyerName", bean.getBuyerName());
            paramsMap.put("buyerTel", bean.getBuyerTel());
            paramsMap.put("salerId", String.valueOf(bean.getSalerId()));
            paramsMap.put("discountAmount", String.valueOf(bean.getDiscountAmount()));
            paramsMap.put("useScore", String.valueOf(bean.getUseScore()));
            // A coupon id of zero or below is left out of the map rather than sent.
            if (bean.getUseCouponId() > 0) {
                paramsMap.put("useCouponId", String.valueOf(bean.getUseCouponId()));
            }
            // rebate is sent only when it is strictly between 0 and 1. For example, 0.85 is sent
            // as "0.85", while 0, 1 or 1.2 all send the fallback value instead.
            if (bean.getRebate().compareTo(BigDecimal.ONE) < 0 && bean.getRebate().compareTo(BigDecimal.ZERO) > 0) {
                paramsMap.put("rebate", bean.getRebate().toString());
            } else {
                paramsMap.put("rebate", "");
            }
            // For a fast order, the update carries only this flag, not the id, count and
            // serialCode that checkOrder sent.
            if (!TextUtils.isEmpty(orderId)) {
                paramsMap.put("fastOrder", "1");
            }
            api.checkSaleOrderAlternate("oa.updateCheckOut", JsonUtils.toJson(paramsMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(Object o) {
                            handleCheck((SaleOrderCheckVo) o);
                        }

                        public void handleCheck(SaleOrderCheckVo result) {
                            if (result != null && result.isSuccess() && result.getOrderCheckVo() != null) {
                                view.showOrderCheck(result, type, shopSource);
                            } else {
                                // A rejected reply passes its business code to the view, unlike
                                // checkOrder, with 0 used when the reply is null. Transport errors
                                // still go to showFailure.
                                view.showBusinessFailure(result == null ? 0 : result.getBusiness());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showFailure();
                        }
                    });
        }
    }

    @Override
    public void submitOrder(int shopSource, InvoiceAndPaymentCard invoiceAndPaymentCard,
                            String serialCode, int flowId, SaleSubmitOrderBean bean) {
        RetailApiService api = ServiceFactory.createService(RetailApiService.class, "");
        if (api != null && bean != null) {
            HashMap<String, String> paramsMap = new HashMap<>(1);
            paramsMap.put("uuid", bean.getUuid());
            api.getPayUrlAlternate("oa.submitOrder", JsonUtils.toJson(paramsMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<>(activity, false, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(Object o) {
                            handleSubmit((PayUrlBean) o);
                        }

                        public void handleSubmit(PayUrlBean result) {
                            // A successful reply passes its URL straight to showPayUrl. A missing
                            // or unsuccessful reply goes to showFailure.
                            if (result != null && result.isSuccess()) {
                                view.showPayUrl(result.getUrl());
                            } else {
                                view.showFailure();
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showFailure();
                        }
                    });
        }
    }
}
