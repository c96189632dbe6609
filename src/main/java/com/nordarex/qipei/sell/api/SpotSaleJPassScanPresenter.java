/*
 * Sends a JPass pay request for a scanned order and gives the outcome to the hosting activity.
 * goJPassPay packs the order, card and channel values into a map and hands it, with the PAY_JPASS
 * URL, to TokenManager.checkToken, naming requestToGetJPassPay. That private method serializes the
 * map to JSON and posts it through ISpotSaleApiService. On reply it calls getJPassPayResponse on
 * the activity with the result, or with null on failure. The activity given to the constructor is
 * the only shared state and serves as lifecycle owner, loading host and view.
 */
package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.bean.JPassPayStatusBean;
import com.nordarex.qipei.token.TokenManager;

import java.util.ArrayList;
import java.util.HashMap;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @Description: 京卡新增
 */

public class SpotSaleJPassScanPresenter implements ISpotSaleJPassContract.JPassScanPresenter {
    public static final String TAG = "SpotSaleJPassScanPresenter";
    private BaseActivity mActivity;

    /**
     * The activity must implement ISpotSaleJPassContract.JPassPayScanView, because both callbacks
     * cast it to that type; any other activity makes the cast throw ClassCastException.
     */
    public SpotSaleJPassScanPresenter(BaseActivity activity) {
        mActivity = activity;
    }


    @Override
    public void goJPassPay(String orderId, Double orderAmount, String cardNum, int paySource, int payTerminal, int payChannel, int scanType, ArrayList<JPassPayGoodsInfoBean> goodsInfoList) {
        // Capacity 16 holds the nine entries below without resizing, since the threshold is 16 ×
        // 0.75 = 12.
        HashMap<String, Object> paramsMap = new HashMap<>(16);
        paramsMap.put("orderId", orderId);
        paramsMap.put("orderAmount", orderAmount);
        paramsMap.put("cardNum", cardNum);
        paramsMap.put("paySource", paySource);
        paramsMap.put("payTerminal", payTerminal);
        paramsMap.put("payChannel", payChannel);
        paramsMap.put("scanType", scanType);
        paramsMap.put("goodsInfoList", goodsInfoList);
        paramsMap.put("version", "1.0");
        // requestToGetJPassPay is invoked by name
        TokenManager.getInstance().checkToken(SpotSaleJPassScanPresenter.class, "requestToGetJPassPay", mActivity, SpotSaleApiUrl.PAY_JPASS, paramsMap);
    }

    /**
     * Nothing here calls this method directly, so its name must stay equal to the string passed to
     * checkToken.
     */
    private void requestToGetJPassPay(String apiMethod, HashMap<String, Object> paramsMap, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = apiMethod;
        String requestParams = GsonUtils.toJson(paramsMap);

        onlineTrainingServiceApiService.goJPassPay(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<JPassPayStatusBean>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(JPassPayStatusBean result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            ((ISpotSaleJPassContract.JPassPayScanView) mActivity).getJPassPayResponse(result);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure reaches the view as a null response, so getJPassPayResponse
                        // must treat null as a failed payment.
                        if (!mActivity.isFinishing()) {
                            ((ISpotSaleJPassContract.JPassPayScanView) mActivity).getJPassPayResponse(null);
                        }
                    }
                });
    }
}
