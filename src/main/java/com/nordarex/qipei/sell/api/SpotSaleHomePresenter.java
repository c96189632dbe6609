/*
 * Makes three gateway requests for the spot-sale home screen. Each starts from commonParams and
 * reports through ISpotSaleContract.HomeView by casting the activity. The guide and coupon
 * observers pass true where the verify observer passes false, in the slot
 * SpotSaleFastSearchPresenter fills from its showLoading flag. Every callback first checks
 * isFinishing, so a closing screen ignores late replies. The money check adds a rule: a reply
 * without a real pay fee is reported as failure, the same as a network error.
 */
package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.DiscountCouponListBean;
import com.nordarex.qipei.sell.bean.ShoppingGuideListBean;
import com.nordarex.qipei.sell.bean.SpotSaleVerifyMoneyBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @Description: 现售首页的导购、优惠券与金额校验接口
 */
public class SpotSaleHomePresenter {

    public static final String TAG = "SpotSaleHomePresenter";
    /**
     * Must implement ISpotSaleContract.HomeView, because every callback casts it.
     */
    private BaseActivity mActivity;

    public SpotSaleHomePresenter(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 导购列表
     */
    public void getGuideListData() {
        // Sends only the common fields: no filter beyond shop, merchant and login type.
        HashMap<String, Object> params = commonParams();
        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        // Reused as the status code given to loadGuideSuccess and loadGuideFail.
        final String url = SpotSaleApiUrl.shoppingGuideList;

        spotSaleApiService.shoppingGuideRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<ShoppingGuideListBean>(mActivity, mActivity, true, true) {
                    @Override
                    public void onSuccess(ShoppingGuideListBean data) {
                        // A closing activity drops the result silently; no view method runs and
                        // nothing is logged.
                        if (!mActivity.isFinishing()) {
                            ((ISpotSaleContract.HomeView) mActivity).loadGuideSuccess(url, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!mActivity.isFinishing()) {
                            // Only the log sees the exception; the view gets the function id and
                            // an empty message and must supply its own wording.
                            LogUtils2.logDebug(TAG, e.toString());
                            ((ISpotSaleContract.HomeView) mActivity).loadGuideFail(url, "");
                        }
                    }
                });
    }

    /**
     * 优惠券列表
     *
     * @param price  商品总金额
     * @param skuIds 购物车内的商品
     * @param mobile 顾客手机号
     */
    public void getCouponListData(BigDecimal price, ArrayList<Long> skuIds, String mobile) {
        // orderAmount, skuIds and phone are not common keys, so adding them overwrites nothing
        // from commonParams.
        HashMap<String, Object> params = commonParams();
        params.put("orderAmount", price);
        params.put("skuIds", skuIds);
        params.put("phone", mobile);
        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        // Handed back as the status code to loadCouponSuccess or loadCouponFail.
        final String url = SpotSaleApiUrl.couponList;

        spotSaleApiService.couponListRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<DiscountCouponListBean>(mActivity, mActivity, true, true) {
                    @Override
                    public void onSuccess(DiscountCouponListBean data) {
                        if (!mActivity.isFinishing()) {
                            ((ISpotSaleContract.HomeView) mActivity).loadCouponSuccess(url, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG, e.toString());
                            ((ISpotSaleContract.HomeView) mActivity).loadCouponFail(url, "");
                        }
                    }
                });
    }

    /**
     * 金额校验
     *
     * @param totalFee       商品总金额
     * @param discountAmount 减免金额
     * @param couponFee      优惠券金额
     * @param couponId       优惠券id，无则为0
     * @param otherFee       其他优惠金额
     */
    public void getVeriyMoney(BigDecimal totalFee, BigDecimal discountAmount, BigDecimal couponFee, long couponId, BigDecimal otherFee) {
        HashMap<String, Object> params = commonParams();
        params.put("totalFee", totalFee);
        params.put("discountAmount", discountAmount);
        params.put("couponFee", couponFee);
        params.put("couponId", couponId);
        params.put("otherFee", otherFee);
        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        // Handed back as the status code to both verify callbacks.
        final String url = SpotSaleApiUrl.verifimoney;

        spotSaleApiService.verifyMoneyRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<SpotSaleVerifyMoneyBean>(mActivity, mActivity, false, true) {
                    @Override
                    public void onSuccess(SpotSaleVerifyMoneyBean data) {
                        if (!mActivity.isFinishing()) {
                            // A reply with no realPayFee counts as a failed check, so HomeView
                            // never gets a success without an amount to charge. For example, an
                            // empty data object reaches getVerifyMonetyFailed with the function id
                            // and empty text.
                            if (data != null && data.getRealPayFee() != null) {
                                ((ISpotSaleContract.HomeView) mActivity).getVerifyMoneySuccess(url, data);
                            } else {
                                ((ISpotSaleContract.HomeView) mActivity).getVerifyMonetyFailed(url, "");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG, e.toString());
                            ((ISpotSaleContract.HomeView) mActivity).getVerifyMonetyFailed(url, "");
                        }
                    }
                });
    }

    /**
     * Builds the fields every home-screen request starts from, and callers add their own keys on
     * top. Each call makes a new map with a new random requestId, so requests share no state.
     * Capacity 16 with the default 0.75 load factor holds 12 entries before resizing. The money
     * check uses exactly 7 common plus 5 own keys = 12.
     */
    private HashMap<String, Object> commonParams() {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("shopId", LoginHelper.getShopId());
        params.put("merchantId", LoginHelper.getMerchantId());
        params.put("businessName", "wj-spot");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version", "1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());
        return params;
    }
}
