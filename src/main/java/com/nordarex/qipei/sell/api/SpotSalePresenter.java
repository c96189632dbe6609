/*
 * Sends spot-sale requests for the logged-in shop and passes each result back to the hosting
 * activity, which must also implement ISpotSaleContract.View. It has two paths. The goods-list
 * path runs getAddedGoodsListData, then request, then addedGoodsRequest, and ends in loadSuccess
 * or loadFail. The pay path runs goToPay, which builds settlement parameters from a
 * SpotSalePageDataBean and hands them to TokenManager.checkToken; requestToPay then calls
 * gotoPayRequest and ends in goPaySuccess or goPayFail. The only shared state is mActivity, which
 * supplies lifecycle binding, the loading transformer, string resources and the view callbacks.
 */
package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.AddressDataBean;
import com.nordarex.qipei.sell.bean.SettleResponseBean;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsListBean;
import com.nordarex.qipei.sell.bean.SpotSalePageDataBean;
import com.nordarex.qipei.token.TokenManager;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class SpotSalePresenter implements ISpotSaleContract.SpotSalePresenter {

    public static final String TAG = "SpotSalePresenter";
    /**
     * Both subscribers cast this activity to ISpotSaleContract.View, so an activity that does not
     * implement it fails with ClassCastException only when a response arrives.
     */
    private BaseActivity mActivity;

    public SpotSalePresenter(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void getAddedGoodsListData(boolean showLoading) {
        // Capacity 8 fits the two keys set here plus the four common keys that request adds, six
        // entries in all.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("shopId", LoginHelper.getShopId());
        params.put("businessName", "wj-spot");
        request(SpotSaleApiUrl.addedGoodsList, params, showLoading);
    }

    /**
     * Adds the common fields to the caller's map, so that map is changed in place. A new random
     * requestId is generated on every call, so two calls with identical filters still send
     * different bodies.
     */
    private void request(final String url, HashMap<String, Object> params, boolean showLoading) {
        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version", "1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());

        // The stream passes the response transformer first, then the loading transformer, then
        // bindToLifecycle, so the subscription is tied to the activity's lifecycle before
        // subscribe runs.
        spotSaleApiService.addedGoodsRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<SpotSaleAddedGoodsListBean>(mActivity, mActivity, showLoading, true) {
                    @Override
                    public void onSuccess(SpotSaleAddedGoodsListBean data) {
                        // Results are dropped once the activity is finishing, so a closing screen
                        // gets no view updates.
                        if(!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG, "====请求已添加商品列表成功====");
                            ((ISpotSaleContract.View) mActivity).loadSuccess(url, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG,  e.toString());
                            ((ISpotSaleContract.View) mActivity).loadFail(url, "");
                        }
                    }
                });
    }

    @Override
    public void goToPay(SpotSalePageDataBean pageDataBean) {
        // Only fields with a value are put in the map: the four shop and merchant keys always, and
        // each page-data field only when it is non-null.
        HashMap<String, Object> params = new HashMap<>(16);

        params.put("shopId", LoginHelper.getShopId());
        params.put("shopName", LoginHelper.getShopName());
        params.put("merchantId", LoginHelper.getMerchantId());
        params.put("merchantName", LoginHelper.getMerchantName());

        if(pageDataBean.getSalerId() != null) {
            params.put("salerId", pageDataBean.getSalerId());
        }
        if(pageDataBean.getSalerName() != null) {
            params.put("salerName", pageDataBean.getSalerName());
        }
        if(pageDataBean.getCouponId() != null) {
            params.put("couponId", pageDataBean.getCouponId());
        }
        if(pageDataBean.getOrderAmount() != null) {
            params.put("orderAmount", pageDataBean.getOrderAmount());
        }
        if(pageDataBean.getDiscountAmount() != null) {
            params.put("discountAmount", pageDataBean.getDiscountAmount());
        }
        if(pageDataBean.getPhone() != null) {
            params.put("phone", pageDataBean.getPhone());
        }
        if(pageDataBean.getRemark() != null) {
            params.put("remark", pageDataBean.getRemark());
        }

        // The address bean decides the region keys. Province, city and county are put even if
        // their getters return null, while townId is added only when the fourth level exists.
        AddressDataBean addressDataBean = pageDataBean.getAddressDataBean();
        if(addressDataBean != null) {
            params.put("provinceId", addressDataBean.getHierarchy1ID());
            params.put("cityId", addressDataBean.getHierarchy2ID());
            params.put("countyId", addressDataBean.getHierarchy3ID());
            if(addressDataBean.getHierarchy4ID() != null) {
                params.put("townId", addressDataBean.getHierarchy4ID());
            }
        }

        if(pageDataBean.getAddress() != null) {
            params.put("address", pageDataBean.getAddress());
        }

        if(pageDataBean.getBuyerName() != null) {
            params.put("buyerName", pageDataBean.getBuyerName());
        }

        // Unlike request, this map gets only version. loginType, source and requestId are not
        // added on this path.
        params.put("version", "1.0");

        // The map is passed to checkToken together with the settle URL and the target method name,
        // so the request is sent from requestToPay and not from here.
        TokenManager.getInstance().checkToken(SpotSalePresenter.class, "requestToPay", mActivity, SpotSaleApiUrl.gotoSettle, params);

    }

    // Invoked by name through TokenManager
    private void requestToPay(final String url, HashMap<String, Object> params, boolean showLoading) {
        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");

        // Success means a non-null body with a non-null orderNo. A null body, a missing orderNo
        // and a network failure all call goPayFail with the same spotsale_fail_get_orderId
        // message.
        spotSaleApiService.gotoPayRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<SettleResponseBean>(mActivity, mActivity, true, true) {
                    @Override
                    public void onSuccess(SettleResponseBean data) {
                        if(!mActivity.isFinishing()) {
                            if(data != null) {
                                LogUtils2.logDebug(TAG, "");
                                if(data.getOrderNo() != null) {
                                    ((ISpotSaleContract.View) mActivity).goPaySuccess(data);
                                } else {
                                    ((ISpotSaleContract.View) mActivity).goPayFail(url, mActivity.getString(R.string.spotsale_fail_get_orderId));
                                }
                            } else {
                                LogUtils2.logDebug(TAG,  "");
                                ((ISpotSaleContract.View) mActivity).goPayFail(url, mActivity.getString(R.string.spotsale_fail_get_orderId));
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG,  e.toString());
                            ((ISpotSaleContract.View) mActivity).goPayFail(url, mActivity.getString(R.string.spotsale_fail_get_orderId));
                        }
                    }
                });
    }

}
