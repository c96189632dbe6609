/*
 * Looks up goods by scanned barcode and reports the result to the hosting activity, which must
 * implement ISpotSaleContract.ScanView. getScanGoods builds the map with shopId and the barcode
 * and always asks for the loading display. request adds the common fields and calls
 * scanGoodsRequest. The response then reaches scanGoodsSuccess or scanGoodsFail, but only while
 * the activity is not finishing.
 */
package com.nordarex.qipei.sell.api;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.bean.SpotScanGoodsListBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class SpotSaleScanPresenter implements ISpotSaleContract.SpotSaleScanPresenter {

    public static final String TAG = "SpotSaleScanPresenter";
    /**
     * The subscriber casts this activity to ISpotSaleContract.ScanView, so it must implement that
     * interface or the callback throws ClassCastException.
     */
    private BaseActivity mActivity;

    public SpotSaleScanPresenter(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void getScanGoods(long barCode) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("shopId", LoginHelper.getShopId());
        params.put("", barCode);

        request(SpotSaleApiUrl.scanGoods, params, true);

    }

    /**
     * Adds five common keys, businessName among them, to the caller's map, which gives seven
     * entries within the capacity of 8. Because businessName is set here, every scan request
     * carries it.
     */
    private void request(final String url, HashMap<String, Object> params, boolean showLoading) {
        ISpotSaleApiService spotSaleApiService = ServiceFactory.create(ISpotSaleApiService.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version", "1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());
        params.put("businessName", "wj-spot");

        // The stream is bound to the activity lifecycle after the response and loading
        // transformers, the same order the spot-sale list request uses.
        spotSaleApiService.scanGoodsRequest(url, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(mActivity, false, url))
                .compose(mActivity.bindToLifecycle())
                .subscribe(new RequestObserver<SpotScanGoodsListBean>(mActivity, mActivity, showLoading, true) {
                    @Override
                    public void onSuccess(SpotScanGoodsListBean data) {
                        if(!mActivity.isFinishing()) {
                            LogUtils2.logDebug(TAG, "");
                            ((ISpotSaleContract.ScanView) mActivity).scanGoodsSuccess(url, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(!mActivity.isFinishing()) {
                            // Failures here are logged at error level, while successes are logged
                            // at debug level.
                            LogUtils2.logError(TAG, e.toString());
                            ((ISpotSaleContract.ScanView) mActivity).scanGoodsFail(url, "");
                        }
                    }
                });
    }
}
