/*
 * Requests a live tab's banners, recommended rooms and paged floors, and a room's replay address,
 * then reports each result through the listener given at construction. Every request builds a
 * QipeiApi service, posts a JSON body, switches threads with SchedulerTransformer, and subscribes
 * with a RequestObserver bound to the activity. The error itself is never passed on. Banners,
 * floors and recommendations report the shared net-error string, and the replay address reports a
 * null bean. The listener's tab and sku-list callbacks are never called from here.
 */
package com.nordarex.qipei.live;

import com.alibaba.fastjson.JSONObject;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.LiveFloorDataBean;
import com.nordarex.qipei.bean.VideoUrlDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A live tab's content: its banners, recommended rooms, floors (paged) and the replay address of a room.
 */
public class LiveClassifyPresenter {

    /**
     * Used as the observers' owner and as the source of the error string's resources.
     */
    private final BaseActivity activity;
    private final RequestUserLabelListener listener;

    /**
     * Success and failure callbacks come in pairs per request. A listener must implement all of
     * them, even though this presenter calls only some.
     */
    public interface RequestUserLabelListener {
        void loadLiveTabFail(String content);

        void loadLiveTablSucess(LiveTabDataBean liveTabDataBean);

        void loadLiveSkuListFail(String content);

        void loadLiveSkuListSucess(LiveSkuListDataBean liveSkuListDataBean);

        void loadLiveFloorSucessFail(String content);

        void loadLiveFloorSucess(LiveFloorDataBean liveFloorDataBean);

        void loadLiveBannerlSucess(LiveBannerDataBean liveBannerDataBean);

        void loadLiveRecommendSucess(LiveRecommendDataBean liveRecommendDataBean);

        void loadLiveRecommendFail(String content);

        void loadLiveBannerFail(String content);

        void loadVideoUrlSucess(VideoUrlDataBean videoUrlDataBean);
    }

    public LiveClassifyPresenter(BaseActivity activity, RequestUserLabelListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Serializes the fastjson object to its JSON text. For example, tabId 5, pageNo 1 and pageSize
     * 10 give a body such as {"tabId":5,"pageNo":1,"pageSize":10}, though the key order may
     * differ.
     */
    private RequestBody body(JSONObject param) {
        return RequestBody.create(MediaType.parse("application/json"), param.toString());
    }

    /**
     * Read from the activity's resources at failure time, so the text follows the current locale.
     */
    private String netError() {
        return activity.getResources().getString(R.string.net_error_try_later);
    }

    public void requestLiveBannerList(int tabId) {
        // A null service means no request and no callback at all, so the listener must not wait
        // for one; the same holds in every request below.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            JSONObject param = new JSONObject();
            param.put("tabId", tabId);
            api.getLiveBanners(body(param))
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<LiveBannerDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(LiveBannerDataBean data) {
                            listener.loadLiveBannerlSucess(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            listener.loadLiveBannerFail(netError());
                        }
                    });
        }
    }

    /**
     * pageNo and pageSize go to the server as given. This presenter neither checks nor advances
     * them, so the caller keeps track of the page.
     */
    public void requestLiveFloorList(int tabId, int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            JSONObject param = new JSONObject();
            param.put("tabId", tabId);
            param.put("pageNo", pageNo);
            param.put("pageSize", pageSize);
            api.getLiveFloors(body(param))
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<LiveFloorDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(LiveFloorDataBean data) {
                            listener.loadLiveFloorSucess(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // The real error is replaced by the generic net-error text, so the
                            // listener cannot tell a timeout from a bad answer.
                            listener.loadLiveFloorSucessFail(netError());
                        }
                    });
        }
    }

    /**
     * Takes the paging arguments before tabId, the reverse of requestLiveFloorList, though both
     * send the same three keys.
     */
    public void requestLiveRecommend(int pageNo, int pageSize, int tabId) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            JSONObject param = new JSONObject();
            param.put("tabId", tabId);
            param.put("pageNo", pageNo);
            param.put("pageSize", pageSize);
            api.getLiveRecommends(body(param))
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<LiveRecommendDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(LiveRecommendDataBean data) {
                            listener.loadLiveRecommendSucess(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            listener.loadLiveRecommendFail(netError());
                        }
                    });
        }
    }

    /**
     * vid goes into the service call itself rather than into a JSON body.
     */
    public void getLiveVideoUlr(long vid) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.getLiveVideoUrl(vid)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<VideoUrlDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(VideoUrlDataBean data) {
                            listener.loadVideoUrlSucess(data);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Failure reuses the success callback with null, so loadVideoUrlSucess
                            // must treat a null bean as the failure case.
                            listener.loadVideoUrlSucess(null);
                        }
                    });
        }
    }
}
