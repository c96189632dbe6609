/*
 * Fetches camera data for the video screen: the live-view index for a shop and the recorded
 * history for one camera. Both methods send a JSON parameter map to the data-board gateway method
 * through RetailApiService, with the same response, loading and lifecycle transformers as the
 * statistics presenters. The one difference is that the LoadingTransformer is built with an extra
 * true flag. Any non-null result goes to the matching show method on VedioView. A null result or a
 * failed request sends the same network-error string resource to the matching error method.
 */
package com.nordarex.qipei.statistic.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.contract.VedioContract;
import com.nordarex.qipei.statistic.bean.VedioHistoryModel;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

/**
 * Live and history requests are independent, and each reports only to its own pair of show and
 * error methods on the view.
 */
public class VideoPresenter {
    private BaseActivity activity;
    private VedioContract.VedioView view;

    public VideoPresenter(BaseActivity activity, VedioContract.VedioView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * shopId is optional: when it is null or empty it is left out of the parameters entirely, so
     * only the camera_index key is sent.
     */
    public void loadCameraIndex(String shopId) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("indicatorKey", "camera_index");
        if (!TextUtils.isEmpty(shopId)) {
            param.put("shopId", shopId);
        }
        apiService
                .getVedioOnlive("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<VedioOnliveModel>())
                .compose(new LoadingTransformer<VedioOnliveModel>(activity, true))
                .compose(activity.<VedioOnliveModel>bindToLifecycle())
                .subscribe(new RequestObserver<VedioOnliveModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(VedioOnliveModel model) {
                        handleModel(model);
                    }

                    public void handleModel(VedioOnliveModel model) {
                        // Unlike the statistics presenters there is no emptiness check on the
                        // content; any non-null model is shown, and only null falls back to the
                        // error text.
                        if (model != null) {
                            // 显示视频直播
                            view.showOnlive(model);
                        } else {
                            view.showOnliveError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        view.showOnliveError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * cameraSn is put unconditionally, without the empty check used for shopId in loadCameraIndex.
     */
    public void loadCameraHistory(String cameraSn) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("indicatorKey", "camera_history");
        params.put("cameraSn", cameraSn);

        apiService
                .getVedioHistory("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<VedioHistoryModel>())
                .compose(new LoadingTransformer<VedioHistoryModel>(activity, true))
                .compose(activity.<VedioHistoryModel>bindToLifecycle())
                .subscribe(new RequestObserver<VedioHistoryModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(VedioHistoryModel model) {
                        handleModel(model);
                    }

                    public void handleModel(VedioHistoryModel model) {
                        if (model != null) {
                            // 显示历史视频
                            view.showHistory(model);
                        } else {
                            view.showHistoryError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // Failures reuse the same message as a null response, so the history error
                        // text does not distinguish the two cases.
                        view.showHistoryError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }
}
