/*
 * Fetches a list of video SKUs for a category and hands it to a VideoSkuView. getVideoSkuList
 * passes categoryId and remark straight to QipeiApi.getVideoSkus as call arguments rather than as
 * a JSON body. The anonymous RequestObserver forwards only a status-200 reply to
 * onVideoSkuListLoaded. The view has no error callback, so a non-200 reply or a transport failure
 * leaves it untouched.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.bean.VideoSkuListDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class VideoSkuPresenter {
    
    private Activity activity;
    private VideoSkuView view;

    public interface VideoSkuView {
        void onVideoSkuListLoaded(VideoSkuListDataBean data);
    }

    public VideoSkuPresenter(Activity activity, VideoSkuView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Both strings are passed through unchecked. The method returns without any callback when no
     * API object is produced.
     */
    public void getVideoSkuList(String categoryId, String remark) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        api.getVideoSkus(categoryId, remark)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleVideoSkuList((VideoSkuListDataBean) baseBean);
                    }

                    public void handleVideoSkuList(VideoSkuListDataBean data) {
                        // A reply counts as loaded only when it is non-null and its status is 200;
                        // anything else is dropped.
                        if (data != null && data.getStatus() == 200) {
                            view.onVideoSkuListLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // 视频SKU列表获取失败，不显示错误提示
                    }
                });
    }
}
