/*
 * Runs the checkout payment calls of the spot-sale screen. These are whether to show the JPass pay
 * entry, polling JPass payment status, confirming a payment and fetching an aggregate pay QR code.
 * Three of the four public methods build a parameter map and hand it, with an API URL, to
 * TokenManager.checkToken, naming a private request method by string. Payment confirmation builds
 * its JSON and calls its request method directly. Each request method posts JSON through
 * ISpotSaleApiService with the same transformer chain and, while the activity is not finishing,
 * passes the reply to its ISpotSaleContract.PayView methods.
 */
package com.nordarex.qipei.sell.api;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.JPassPayBean;
import com.nordarex.qipei.sell.bean.JPassPayPollResponseBean;
import com.nordarex.qipei.sell.bean.PayConfirmBean;
import com.nordarex.qipei.sell.bean.PolymerizePayBean;
import com.nordarex.qipei.token.TokenManager;
import com.nordarex.qipei.utils.LoginHelper;

import java.math.BigDecimal;
import java.util.HashMap;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @Description: 支付接口
 */
public class SpotSalePayPresenter implements ISpotSaleContract.ChekoutPresenter {
    public static final String TAG = "SpotSalePayPresenter";
    private BaseActivity mActivity;

    /**
     * The activity must implement ISpotSaleContract.PayView, because the success and failure
     * callbacks cast it to that type.
     */
    public SpotSalePayPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * 判断是否展示京卡支付入口
     */
    @Override
    public void getShowJPassPayFlag() {
        // Capacity 2 is enough for the single version entry without a resize.
        HashMap<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("version", "1.0");
        // requestToGetJPassPayFlag is reached only through this string, so the private method's
        // name and this argument must stay identical.
        TokenManager.getInstance().checkToken(SpotSalePayPresenter.class, "requestToGetJPassPayFlag", mActivity, SpotSaleApiUrl.CHECK_JPASS, paramsMap);
    }


    private void requestToGetJPassPayFlag(String apiMethod, HashMap<String, Object> paramsMap, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = apiMethod;
        String requestParams = GsonUtils.toJson(paramsMap);

        onlineTrainingServiceApiService.getJPassPayShowFlag(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<JPassPayBean>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(JPassPayBean result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            // A null body gives an empty toast and no view call, so
                            // getShowJPassFlag only ever gets result.isResult().
                            if (result != null) {
                                ((ISpotSaleContract.PayView) mActivity).getShowJPassFlag(result.isResult());
                            } else {
                                MessageUtils.showToast(mActivity, "");
                            }
                        }
                    }

                    // This override passes nothing to the view, so a failed check produces no
                    // getShowJPassFlag call.
                    @Override
                    public void onFail(Throwable e) {
                        if (mActivity.isFinishing()) {
                        }
                    }
                });
    }

    /**
     * 获取支付结果
     */
    @Override
    public void getPayStatus(String orderId, int orderType) {
        // Capacity 4 covers the three entries below, since the threshold is 4 × 0.75 = 3 and the
        // third put does not exceed it.
        HashMap<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("orderId", orderId);
        paramsMap.put("orderType", orderType);
        paramsMap.put("version", "1.0");
        // Goes through checkToken to requestToGetPayStatus, whose name must match this string.
        TokenManager.getInstance().checkToken(SpotSalePayPresenter.class, "requestToGetPayStatus", mActivity, SpotSaleApiUrl.GET_JPASS_STATUS, paramsMap);

    }

    private void requestToGetPayStatus(String apiMethod, HashMap<String, Object> paramsMap, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = apiMethod;
        String requestParams = GsonUtils.toJson(paramsMap);

        // Uses the same chain order as the other request methods: ResponseTransformer first, then
        // a LoadingTransformer keyed by methodUrl, then the lifecycle binding.
        onlineTrainingServiceApiService.getJPassPayStatus(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<JPassPayPollResponseBean>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(JPassPayPollResponseBean result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            // Only result.getResult() goes to pollJPassPayStatus; a null body
                            // produces a toast instead of a view call.
                            if (result != null) {
                                ((ISpotSaleContract.PayView) mActivity).pollJPassPayStatus(result.getResult());
                            } else {
                                MessageUtils.showToast(mActivity, "");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // This failure path shows the net_err string and does not call the view,
                        // so a failed poll gives no pollJPassPayStatus call.
                        if (!mActivity.isFinishing()) {

                            ToastUtils.show(mActivity, mActivity.getString(R.string.net_err));
                        }
                    }
                });
    }

    /**
     * 支付确认
     */
    @Override
    public void getPayConfirm(long merchantId, BigDecimal amount, int payTerminal, int scanType) {
        // getPayConfirm skips checkToken, serializes the map itself and passes the JSON straight
        // to requestPayConfirm with loading turned off.
        HashMap<String, Object> paramsMap = new HashMap<>(32);
        paramsMap.put("orderType", 1);
        paramsMap.put("shopId", LoginHelper.getShopId());
        paramsMap.put("shopName", LoginHelper.getShopName());
        // The same amount is sent as both orderAmount and payAmount.
        paramsMap.put("orderAmount", amount);
        paramsMap.put("payAmount", amount);
        // The first argument, merchantId, is sent as orderNo; the merchantId field itself comes
        // from LoginHelper below.
        paramsMap.put("orderNo", merchantId);


        paramsMap.put("merchantId", LoginHelper.getMerchantId());
        paramsMap.put("merchantName", LoginHelper.getMerchantName());

        //支付通道
        paramsMap.put("payTerminal", 4);

        //支付方式
        paramsMap.put("payChannel", 4);

        // payTerminal, payChannel, payType and paySource are fixed values here and are not taken
        // from the arguments.
        paramsMap.put("payType", 2);

        //下单设备来源
        paramsMap.put("paySource", 1);

        paramsMap.put("departId", LoginHelper.getDepartId());
        // The payTerminal argument is sent as payWay and scanType as piWay, so changing those
        // arguments leaves the fixed payTerminal field above unchanged.
        paramsMap.put("payWay", payTerminal);
        paramsMap.put("piWay", scanType);

        paramsMap.put("version", "1.0");

        requestPayConfirm(GsonUtils.toJson(paramsMap), false);
    }

    /**
     * The URL is always SpotSaleApiUrl.payConfirm, because this method takes only the prepared
     * JSON.
     */
    private void requestPayConfirm(String requestParams, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = SpotSaleApiUrl.payConfirm;

        onlineTrainingServiceApiService.getPayConfirm(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<PayConfirmBean>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(PayConfirmBean result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            // Success passes only result.isFlag(); a null body is only logged, so
                            // the view gets no callback in that case.
                            if (result != null) {
                                LogUtils2.logDebug(TAG, "请求支付确认成功");
                                ((ISpotSaleContract.PayView) mActivity).getPayConfirmSuccess(result.isFlag());
                            } else {
                                LogUtils2.logDebug(TAG, "");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // Failure always reports an empty message to getPayConfirmFailed; the
                        // throwable is only logged.
                        if (!mActivity.isFinishing()) {

                            LogUtils2.logDebug(TAG, "" + t.toString());
                            ((ISpotSaleContract.PayView) mActivity).getPayConfirmFailed("");
                        }
                    }
                });
    }

    /**
     * 获取聚合二维码
     *
     * @param amount       金额
     * @param orderNo      订单号
     */
    @Override
    public void getPolymerizePayQrCode(String amount, String orderNo) {
        // Unlike getPayConfirm, the amount here is a String sent as given, and the order number
        // goes under orderId.
        HashMap<String, Object> paramsMap = new HashMap<>(16);

        paramsMap.put("orderId", orderNo);
        paramsMap.put("orderAmount", amount);
        paramsMap.put("shopId", LoginHelper.getShopId());
        paramsMap.put("shopName", LoginHelper.getShopName());
        // type, paySource, payChannel, scanType and payTerminal are constants; only the amount,
        // the order number and the shop fields from LoginHelper change from call to call.
        paramsMap.put("type", 1);
        //下单设备来源
        paramsMap.put("paySource", 2);
        paramsMap.put("payChannel", 2);
        paramsMap.put("scanType", 2);
        //支付通道
        paramsMap.put("payTerminal", 4);
        paramsMap.put("version", "1.0");


        // Goes through checkToken with the name requestQrCode, which must stay equal to the
        // private method below.
        TokenManager.getInstance().checkToken(SpotSalePayPresenter.class, "requestQrCode", mActivity, SpotSaleApiUrl.GET_POLYMRIAZE_PAY_QRCODE, paramsMap);

    }

    /**
     * Serializes the map as it arrives; every field in it was set by getPolymerizePayQrCode.
     */
    private void requestQrCode(String apiMethod, HashMap<String, Object> paramsMap, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = apiMethod;
        String requestParams = GsonUtils.toJson(paramsMap);

        onlineTrainingServiceApiService.getPolymerizePayPayInfo(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<PolymerizePayBean>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(PolymerizePayBean result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            // A null body and a network failure both end in
                            // polymerizePayFailStatus; only the null case carries a text message,
                            // and a failure passes an empty one.
                            if (result != null) {
                                LogUtils2.logDebug(TAG, "");
                                ((ISpotSaleContract.PayView) mActivity).polymerizePaySuccessStatus(result);
                            } else {
                                ((ISpotSaleContract.PayView) mActivity).polymerizePayFailStatus("请求聚合数据为空");

                                LogUtils2.logDebug(TAG, "请求聚合数据为空");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (!mActivity.isFinishing()) {

                            LogUtils2.logDebug(TAG, "" + t.toString());
                            ((ISpotSaleContract.PayView) mActivity).polymerizePayFailStatus("");
                        }
                    }
                });
    }


}
