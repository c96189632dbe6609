/*
 * Loads the plan list for one date and hands it to a PlanListView. getPlanList wraps the date in a
 * fastjson JSONObject and posts it through QipeiApi.getIsPlanList. An anonymous RequestObserver
 * forwards a status-200 reply to onPlanListLoaded, and a transport failure goes to onPlanListError
 * with an empty message.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlanListPresenter2 {
    
    private BaseActivity activity;
    private PlanListView view;

    public interface PlanListView {
        void onPlanListLoaded(PlanListDataBean data);
        void onPlanListError(String msg);
    }

    public PlanListPresenter2(BaseActivity activity, PlanListView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * date is sent as given, with no format check on this side.
     */
    public void getPlanList(String date) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        JSONObject paramJson = new JSONObject();
        // Only the put sits inside the try, so the request is still built and sent after the
        // catch, unlike the org.json presenters, which abort on an exception.
        try {
            paramJson.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), paramJson.toString());
        api.getIsPlanList(body)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, false, true, true) {
            @Override
            public void onSuccess(Object baseBean) {
                handlePlanList((PlanListDataBean) baseBean);
            }

            public void handlePlanList(PlanListDataBean data) {
                // A reply with any status other than 200 is dropped without a callback. The view
                // therefore learns only of transport failures, never of a rejection from the
                // server.
                if (data != null && data.getStatus() == 200) {
                    view.onPlanListLoaded(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                view.onPlanListError("");
            }
        });
    }
}
