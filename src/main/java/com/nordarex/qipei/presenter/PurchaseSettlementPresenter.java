/*
 * Runs a purchase checkout against the wjPurchase service for a SaleOrderView. settleOrder loads
 * the settlement preview, and submitOrder chains the check, submit and pay-url requests into one
 * stream. In that chain, a step calls the next endpoint only when the previous step's data reports
 * success. Otherwise it wraps the failure's message and success flags into a response of the next
 * step's type, so the final RequestObserver sees either a pay url or a failure. The map built from
 * the card is posted to both the check and submit endpoints. fetchPayUrl then builds the pay-url
 * request from the order and payment ids in the submit result.
 */
package com.nordarex.qipei.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DiffPriceSubmitBean;
import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.bean.PayUrlBean;
import com.nordarex.qipei.bean.SaleSubmitOrderBean;
import com.nordarex.qipei.bean.SaleUpdateOrderBean;
import com.nordarex.qipei.contract.settlement.SaleOrderContract;
import com.nordarex.qipei.contract.settlement.SaleOrderView;
import com.nordarex.qipei.widget.settlement.InvoiceAndPaymentCard;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PurchaseSettlementPresenter implements SaleOrderContract {
    private final BaseActivity activity;
    private final SaleOrderView view;

    public PurchaseSettlementPresenter(BaseActivity activity, SaleOrderView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void settleOrder(int settlementType, int type, String itemId, int num, String imgUrl, String imgName) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class, "wjPurchase");
        // When no service is available, the method returns without any view callback.
        if (apiService == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("type", String.valueOf(type));
        if (type == 0) {
            map.put("", itemId);
            map.put("", String.valueOf(num));
        }
        String postBody = JsonUtils.toJson(map).toString();
        apiService
                .getDifferencePriceSettlement("wjPurchase.order.purchase.settlementOrder", postBody)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<DifferencePricePurchaseSettlementBean>(activity, activity, true, true, true) {
                    @Override
                    public void onSuccess(DifferencePricePurchaseSettlementBean bean) {
                        handleSettlement(bean);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.showError();
                    }

                    protected void handleSettlement(DifferencePricePurchaseSettlementBean bean) {
                        // A result is shown only if it is non-null, reports success and carries
                        // trade info. Any other case shows the generic error.
                        if (bean == null || !bean.isSuccess() || bean.getTradeInfo() == null) {
                            view.showError();
                        } else {
                            view.showSettlement(bean, settlementType, type);
                        }
                    }
                });
    }

    @Override
    public void updateOrder(int checkSettlementType, int settlementType, String uuid, int mType, SaleUpdateOrderBean saleUpdateOrder) {
    }

    @Override
    public void submitOrder(int type, InvoiceAndPaymentCard card, String itemId, int num, SaleSubmitOrderBean orderSubmitOrder) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class, "wjPurchase");
        // With no card there is nothing to read the payment and invoice choices from, so the
        // method ends before any request and shows no error.
        if (apiService == null || card == null) {
            return;
        }

        Map<String, String> map = new HashMap<>(6);
        map.put("type", String.valueOf(type));
        map.put("paymentId", String.valueOf(card.getPaymentId()));
        // A negative invoice type or mode is sent as an empty string instead of a number. For
        // example, invoiceType -1 gives "invoiceType":"" while 2 gives "2".
        if (card.getInvoiceType() >= 0) {
            map.put("invoiceType", String.valueOf(card.getInvoiceType()));
        } else {
            map.put("invoiceType", "");
        }
        if (card.getInvoiceMode() >= 0) {
            map.put("invoiceMode", String.valueOf(card.getInvoiceMode()));
        } else {
            map.put("invoiceMode", "");
        }
        // Same rule as in settleOrder: the item id and quantity are sent only when type is 0.
        if (type == 0) {
            map.put("", itemId);
            map.put("", String.valueOf(num));
        }
        String postBody = JsonUtils.toJson(map).toString();
        apiService.submitActionNine("wjPurchase.order.purchase.checkOrder", postBody)
                .compose(activity.bindToLifecycle())
                .flatMap(new Function<BaseResponse<BaseData>, ObservableSource<BaseResponse<DiffPriceSubmitBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<DiffPriceSubmitBean>> apply(BaseResponse<BaseData> response) throws Exception {
                        return submitIfChecked(response);
                    }

                    // For example, a check whose data has success false and msg "x" becomes a
                    // submit response with that msg and success false. fetchPayUrl then wraps it
                    // again into a PayUrlBean, and handlePayUrl shows the error.
                    private ObservableSource<BaseResponse<DiffPriceSubmitBean>> submitIfChecked(BaseResponse<BaseData> response) {
                        // In RxJava 2, a flatMap mapper that returns null makes the stream fail
                        // with a NullPointerException, which ends in onFail and showError.
                        if (response == null) {
                            return null;
                        } else if (response.getData() != null && response.getData().isSuccess()) {
                            // The submit posts the same map as the check, so both requests see
                            // identical type, payment, invoice and item fields.
                            return apiService.submitDiffPrice("wjPurchase.order.purchase.submitOrder", JsonUtils.toJson(map).toString());
                        } else {
                            // Hand the failed check on as a submit response carrying its message
                            return Observable.create(new ObservableOnSubscribe<BaseResponse<DiffPriceSubmitBean>>() {
                                @Override
                                public void subscribe(ObservableEmitter<BaseResponse<DiffPriceSubmitBean>> e) throws Exception {
                                    BaseResponse<DiffPriceSubmitBean> baseResponse = new BaseResponse<>();
                                    baseResponse.setData(new DiffPriceSubmitBean());
                                    baseResponse.setCode(0);
                                    if (response.getData() != null) {
                                        baseResponse.getData().setMsg(response.getData().getMsg());
                                        baseResponse.getData().setSuccess(response.getData().isSuccess());
                                    }
                                    // The outer success flag is copied from the check response, so
                                    // the failed step's overall status carries through to the end
                                    // of the chain.
                                    baseResponse.setSuccess(response.isSuccess());
                                    e.onNext(baseResponse);
                                    e.onComplete();
                                }
                            });
                        }
                    }
                })
                .flatMap(new fetchPayUrl(apiService))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .subscribe(new RequestObserver<PayUrlBean>(activity, activity, true, true, true) {
                    @Override
                    public void onSuccess(PayUrlBean bean) {
                        handlePayUrl(bean);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        view.showError();
                    }

                    protected void handlePayUrl(PayUrlBean bean) {
                        // Even when every step succeeds, a missing or empty pay url is reported as
                        // an error instead of being shown.
                        if (bean == null || !bean.isSuccess() || TextUtils.isEmpty(bean.getPayUrl())) {
                            view.showError();
                        } else {
                            view.showPayUrl(bean.getPayUrl());
                        }
                    }
                });
    }

    /**
     * Maps a submit response to the pay-url request. It holds only the service and is static, so
     * it keeps no reference to the presenter.
     */
    private static class fetchPayUrl implements Function<BaseResponse<DiffPriceSubmitBean>, ObservableSource<BaseResponse<PayUrlBean>>> {
        private final RetailApiService apiService;

        public fetchPayUrl(RetailApiService apiService) {
            this.apiService = apiService;
        }

        @Override
        public ObservableSource<BaseResponse<PayUrlBean>> apply(BaseResponse<DiffPriceSubmitBean> response) throws Exception {
            if (response == null) {
                return null;
            }
            // A missing or unsuccessful submit result skips the pay-url call. The submit's message
            // and success flag are copied into an otherwise empty PayUrlBean, which carries no
            // url, so handlePayUrl shows the error.
            if (response.getData() == null || !response.getData().isSuccess()) {
                // Hand the failed submit on as a pay url response carrying its message
                return Observable.create(new ObservableOnSubscribe<BaseResponse<PayUrlBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<BaseResponse<PayUrlBean>> e) throws Exception {
                        BaseResponse<PayUrlBean> baseResponse = new BaseResponse<>();
                        baseResponse.setData(new PayUrlBean());
                        baseResponse.setCode(0);
                        if (response.getData() != null) {
                            baseResponse.getData().setMsg(response.getData().getMsg());
                            baseResponse.getData().setSuccess(response.getData().isSuccess());
                        }
                        baseResponse.setSuccess(response.isSuccess());
                        e.onNext(baseResponse);
                        e.onComplete();
                    }
                });
            } else {
                Map<String, String> map = new HashMap<>(2);
                // Both ids come from the submit result rather than the card, so the payment id the
                // server returned is the one used to fetch the url.
                map.put("", String.valueOf(response.getData().getOrderId()));
                map.put("paymentId", String.valueOf(response.getData().getPaymentId()));
                String postBody = JsonUtils.toJson(map).toString();
                return apiService.getPayUrl("wjPurchase.order.purchase.payUrlOrder", postBody);
            }
        }
    }
}
