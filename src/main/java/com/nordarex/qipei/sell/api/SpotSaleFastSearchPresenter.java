/*
 * Builds the search body from the keyword and page plus the shop and login type from LoginHelper,
 * and sends it as JSON to the searchGoods function. The reply goes through ResponseTransformer and
 * LoadingTransformer and is bound to the activity lifecycle before the subscription. The result
 * reaches the screen by casting the activity to FastSearchView. Both callbacks do nothing once the
 * activity is finishing, so a late reply never reaches a closing screen.
 */
package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.FastSearchGoodsListBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @Description: 快速查找商品接口（按关键字分页）
 */
public class SpotSaleFastSearchPresenter {

    public static final String TAG = "SpotSaleFastSearchPresenter";
    /**
     * Must also implement ISpotSaleContract.FastSearchView, or the casts in the callbacks throw
     * ClassCastException.
     */
    private BaseActivity mActivity;

    public SpotSaleFastSearchPresenter(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void getFastSearchGoodsListData(String keyword, int pageNum, int pageSize, boolean showLoading) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("shopId", LoginHelper.getShopId());
        // A null keyword is sent as an empty string rather than null.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("businessName", "wj-spot");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version", "1.0");
        params.put("source", "");
        // A fresh random id is made on every call, so repeating the same search sends a different
        // requestId each time.
        params.put("requestId", UUID.randomUUID().toString());

        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        // Also handed back to the view as the status code, so the view can match the reply to this
        // request.
        final String url = SpotSaleApiUrl.searchGoods;

        spotSaleApiService.fastSearchGoodsRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<FastSearchGoodsListBean>(mActivity, mActivity, showLoading, true) {
                    @Override
                    public void onSuccess(FastSearchGoodsListBean data) {
                        if (!mActivity.isFinishing()) {
                            ((ISpotSaleContract.FastSearchView) mActivity).searchGoodsSuccess(url, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!mActivity.isFinishing()) {
                            // Only the log gets the exception; the view receives the function id
                            // and an empty message.
                            LogUtils2.logDebug(TAG, e.toString());
                            ((ISpotSaleContract.FastSearchView) mActivity).searchGoodsFail(url, "");
                        }
                    }
                });
    }
}
