/*
 * Loads ranking data for a RankView through two independent requests. getRankData fetches the
 * rankings overview with no parameters, and getRankList fetches one page of entries for a rank id.
 * Both go through QipeiApi, and their anonymous RequestObservers forward only status-200 replies,
 * to onRankDataLoaded or onRankListLoaded. Failures of getRankData are silently dropped, while
 * getRankList reports transport failures through onRankError with an empty message.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.RankDataBean;
import com.nordarex.qipei.bean.RankListDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RankPresenter {
    
    private BaseActivity activity;
    private RankView view;

    public interface RankView {
        void onRankDataLoaded(RankDataBean data);
        void onRankListLoaded(RankListDataBean data);
        void onRankError(String msg);
    }

    public RankPresenter(BaseActivity activity, RankView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Sends no parameters. The only feedback is onRankDataLoaded, so a failed or non-200 reply
     * leaves the view as it was.
     */
    public void getRankData() {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        api.getRanks()
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleRankData((RankDataBean) baseBean);
                    }

                    public void handleRankData(RankDataBean data) {
                        if (data != null && data.getStatus() == 200) {
                            view.onRankDataLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // 排行榜数据获取失败，不显示错误提示
                    }
                });
    }

    /**
     * isLoading goes straight through as the observer's third constructor argument, which lets the
     * caller choose that flag for each call. The id is sent under the key "rankId".
     */
    public void getRankList(boolean isLoading, int id, int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        JSONObject paramJson = new JSONObject();
        // If a put throws, the error is printed and the request is still sent, carrying whichever
        // keys were added before the failure.
        try {
            paramJson.put("rankId", id);
            paramJson.put("pageNo", pageNo);
            paramJson.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), paramJson.toString());
        api.getRankingList(body)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, isLoading, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleRankList((RankListDataBean) baseBean);
                    }

                    public void handleRankList(RankListDataBean data) {
                        // A non-200 reply produces no callback; only a transport failure reaches
                        // onRankError.
                        if (data != null && data.getStatus() == 200) {
                            view.onRankListLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.onRankError("");
                    }
                });
    }
}
