/*
 * Loads play content: the category bar, a paged list for one category, a like action and a look-up
 * for one video, each reported to a PlayView. Each public method creates a service, issues one
 * request through the scheduler transformer, and uses an anonymous observer. That observer calls
 * the matching show method only when the reply bean is non-null with status 200. Failures are
 * split by request: the type bar uses showError, the list showListError, the like showLikeError
 * and the look-up showLookError. Apart from the activity and view set in the constructor the
 * methods share no state, so they can be called in any order.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.PlayLikeBean;
import com.nordarex.qipei.bean.PlayListBean;
import com.nordarex.qipei.bean.PlayLookBean;
import com.nordarex.qipei.bean.PlayTypeBarBean;
import com.nordarex.qipei.upload.QipeiApi;

public class PlayPresenter {

    /**
     * Only showLikeError may receive a message taken from the server reply. Every other error
     * callback is passed the same fixed string.
     */
    public interface PlayView {
        void showTypeBar(PlayTypeBarBean data);
        void showPlayList(PlayListBean data);
        void showLikeResult(PlayLikeBean data);
        void showPlayLook(PlayLookBean data);
        void showError(String msg);
        void showListError(String msg);
        void showLikeError(String msg);
        void showLookError(String msg);
    }

    private BaseActivity activity;
    private PlayView view;

    public PlayPresenter(BaseActivity act, PlayView v) {
        activity = act;
        view = v;
    }

    /**
     * Requests the category bar with the observer's third argument fixed to false, whereas
     * loadPlayList lets the caller choose it. If the service is null, nothing is sent.
     */
    public void loadPlayTypes() {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.getPlayTypes()
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleTypeBar((PlayTypeBarBean) data);
                        }

                        public void handleTypeBar(PlayTypeBarBean data) {
                            if (data == null || data.getStatus() != 200) {
                                view.showError("");
                                return;
                            }
                            view.showTypeBar(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showError("");
                        }
                    });
        }
    }

    /**
     * The arguments reach getPlayList in the order pageNo, pageSize, classifyId, which differs
     * from this method's signature. isShowLoading is forwarded unchanged as the observer's third
     * argument.
     */
    public void loadPlayList(boolean isShowLoading, int classifyId, int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.getPlayList(pageNo, pageSize, classifyId)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, isShowLoading, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handlePlayList((PlayListBean) data);
                        }

                        // A null bean or a status other than 200 goes to showListError, keeping
                        // list failures apart from type-bar failures.
                        public void handlePlayList(PlayListBean data) {
                            if (data == null || data.getStatus() != 200) {
                                view.showListError("");
                                return;
                            }
                            view.showPlayList(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showListError("");
                        }
                    });
        }
    }

    /**
     * Sends a like for one video by id. The outcome goes to showLikeResult or showLikeError, never
     * to the general showError.
     */
    public void likePlay(int videoId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.likePlay(videoId)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleLike((PlayLikeBean) data);
                        }

                        public void handleLike(PlayLikeBean data) {
                            if (data == null || data.getStatus() != 200) {
                                // When the bean exists but its status is not 200, for example 403,
                                // the bean's own message is forwarded. A null bean gives the fixed
                                // string instead.
                                view.showLikeError(data == null ? "" : data.getMsg());
                                return;
                            }
                            view.showLikeResult(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showLikeError("");
                        }
                    });
        }
    }

    /**
     * Fetches look data for one video. A null bean, any status other than 200, or a failed request
     * is reported through showLookError.
     */
    public void loadPlayLook(int videoId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            api.getPlayLook(videoId)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handlePlayLook((PlayLookBean) data);
                        }

                        public void handlePlayLook(PlayLookBean data) {
                            if (data == null || data.getStatus() != 200) {
                                view.showLookError("");
                                return;
                            }
                            view.showPlayLook(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showLookError("");
                        }
                    });
        }
    }
}
