/*
 * Sends a like for one video and reports the outcome to a VideoLikeView. likeVideo creates a
 * service and requests the like by video id. Its observer calls showLikeResult only for a non-null
 * reply with status 200, and calls showError otherwise.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.VideoLikeDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class VideoLikePresenter {

    public interface VideoLikeView {
        void showLikeResult(VideoLikeDataBean data);
        void showError(String msg);
    }

    private BaseActivity activity;
    private VideoLikeView view;

    public VideoLikePresenter(BaseActivity act, VideoLikeView v) {
        activity = act;
        view = v;
    }

    /**
     * Only videoId is sent to the service. If service creation returns null, the view gets no
     * callback.
     */
    public void likeVideo(int videoId, String extra) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.likeVideo(videoId)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleLike((VideoLikeDataBean) data);
                        }

                        public void handleLike(VideoLikeDataBean data) {
                            if (data == null || data.getStatus() != 200) {
                                // A non-200 reply forwards the server's own message, for example
                                // the bean's msg for status 500. A null reply or a failed request
                                // gives the fixed string.
                                view.showError(data == null ? "" : data.getMsg());
                                return;
                            }
                            view.showLikeResult(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showError("");
                        }
                    });
        }
    }
}
