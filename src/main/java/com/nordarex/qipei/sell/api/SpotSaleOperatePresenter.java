/*
 * Sends goods operations and cart clearing to the spot-sale service and reports each result to the
 * hosting activity. operateGoods and clearCart each build a request map and call their own private
 * request method. That method adds shop id, business name, login type, version, source and a fresh
 * requestId, serializes the map with GsonUtils and posts it through ISpotSaleApiService. Replies
 * go to the activity's ISpotSaleContract.OperateView methods, together with the request URL, and
 * only while the activity is not finishing. On success, a goods operation also passes back the
 * option and serialCode taken from the map that was sent.
 */
package com.nordarex.qipei.sell.api;

import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @Description: 商品操作接口
 */
public class SpotSaleOperatePresenter implements ISpotSaleContract.Presenter {
    public static final String TAG = "NewSpotSaleOperatePresenter";
    private BaseActivity mActivity;

    /**
     * The activity must implement ISpotSaleContract.OperateView, because every callback casts it
     * to that type.
     */
    public SpotSaleOperatePresenter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * @param goodsNum     商品数量
     * @param goodsId      商品id
     * @param serialCode   串码
     * @param option       操作指令
     * @param isShowLoading 是否展示loading
     */
    @Override
    public void operateGoods(int goodsNum, long goodsId, String serialCode, String option, boolean isShowLoading, int deliverWay) {

        HashMap<String, Object> paramsMap = new HashMap<>(32);
        paramsMap.put("", goodsId);
        // A count of zero leaves num out of the request, so 0 is never sent; a negative count is
        // still sent.
        if (goodsNum != 0) {
            paramsMap.put("num", goodsNum);
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves serialCode out, and
        // the success callback then reports serialCode as null.
        if (!TextUtils.isEmpty(serialCode)) {
            paramsMap.put("serialCode", serialCode);
        }

        //商家id
        paramsMap.put("merchantId", LoginHelper.getMerchantId());
        //商品操作命令
        paramsMap.put("option", option);
        // deliverWay is always sent, even when it is 0.
        paramsMap.put("deliverWay", deliverWay);


        // Goes straight to the request method without the TokenManager.checkToken step that the
        // other presenters use.
        requestOperateGoods(SpotSaleApiUrl.updateGoods, paramsMap, isShowLoading);

    }

    /**
     * 清空购物车
     */
    @Override
    public void clearCart() {

        // clearCart sends only the shared fields that requestClearCart adds, and never shows
        // loading.
        HashMap<String, Object> paramsMap = new HashMap<>();
        requestClearCart(SpotSaleApiUrl.clearCart, paramsMap, false);
    }

    private void requestOperateGoods(String apiMethod, HashMap<String, Object> paramsMap, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = apiMethod;
        // The shared fields are written into the caller's map, so the same map read later in
        // onSuccess already holds them, and any caller value under the same key is overwritten.
        paramsMap.put("shopId",LoginHelper.getShopId());
        String businessName="wj-spot";
        paramsMap.put("businessName",businessName);
        paramsMap.put("loginType",LoginHelper.getLoginType());
        paramsMap.put("version","1.0");
        paramsMap.put("source","");
        // A new random UUID is made on each call, so a repeated operation sends a different
        // requestId each time.
        paramsMap.put("requestId", UUID.randomUUID().toString());

        String requestParams = GsonUtils.toJson(paramsMap);

        onlineTrainingServiceApiService.operateGoodsRequest(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<SpotSaleAddedGoodsListBean>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(SpotSaleAddedGoodsListBean result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG, "");
                            String option = null;
                            String serialCode = null;
                            // The observer captures the effectively final paramsMap, so option and
                            // serialCode are read from the exact map that was sent; the String
                            // casts hold because operateGoods puts only Strings under those keys.
                            if (paramsMap != null) {
                                option = (String) paramsMap.get("option");
                                serialCode = (String) paramsMap.get("serialCode");
                            }
                            ((ISpotSaleContract.OperateView) mActivity).operateGoodsSuccess(methodUrl, result, option, serialCode);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (!mActivity.isFinishing()) {

                            // The throwable is only logged; the view gets the URL and an empty
                            // message.
                            LogUtils2.logDebug(TAG, "" + t.toString());
                            ((ISpotSaleContract.OperateView) mActivity).operateGoodsFail(methodUrl, "");
                        }
                    }
                });
    }

    /**
     * Adds the same shared fields as requestOperateGoods, so a change to the common request fields
     * has to be made in both methods.
     */
    private void requestClearCart(String apiMethod, HashMap<String, Object> paramsMap, boolean isShowLoading) {
        ISpotSaleApiService onlineTrainingServiceApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        String methodUrl = apiMethod;
        paramsMap.put("shopId",LoginHelper.getShopId());
        String businessName="wj-spot";
        paramsMap.put("businessName",businessName);
        paramsMap.put("loginType",LoginHelper.getLoginType());
        paramsMap.put("version","1.0");
        paramsMap.put("source","");
        paramsMap.put("requestId", UUID.randomUUID().toString());

        String requestParams = GsonUtils.toJson(paramsMap);

        onlineTrainingServiceApiService.clearCartRequest(methodUrl, requestParams)
                //是过滤异常
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, methodUrl))
                //绑定生命周期，在activity销毁前执行dispose
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<BaseData_New>(mActivity, mActivity, isShowLoading, true) {
                    @Override
                    public void onSuccess(BaseData_New result) {
                        /**
                         * 这里Activity是否已经finish未执行其他操作，应该交给具体页面实现是否
                         */
                        if (!mActivity.isFinishing()) {
                            // clearCartSuccess gets the raw BaseData_New with no null check here.
                            LogUtils2.logDebug(TAG, "");
                            ((ISpotSaleContract.OperateView) mActivity).clearCartSuccess(methodUrl, result);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (!mActivity.isFinishing()) {

                            LogUtils2.logDebug(TAG, "" + t.toString());
                            ((ISpotSaleContract.OperateView) mActivity).clearCartFail(methodUrl, "");
                        }
                    }
                });
    }


}
