/*
 * Requests the plan list for one date and hands a status-200 result to a PlanListView. A request
 * failure is reported through showMessage, while a null or non-200 result produces no view call.
 */
package com.nordarex.qipei.presenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.PlanListDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlanListPresenter {

    private PlanListView view;
    private BaseActivity activity;

    public PlanListPresenter(BaseActivity activity, PlanListView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * dateTime is sent unchanged under the date key, so its format is whatever the caller
     * supplies.
     */
    public void loadPlanList(String dateTime) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("date", dateTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body text is the fastjson serialization of the one-key object built above.
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString());
            iapi.getGcPlanList(body)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false,
                            true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handlePlanList((PlanListDataBean) data);
                        }

                        // Failures reach the view here, but a response that arrives in onSuccess
                        // with a status other than 200 is dropped silently by handlePlanList.
                        @Override
                        public void onFail(Throwable throwable) {
                            view.showMessage("");
                        }
                    });
        }
    }

    private void handlePlanList(PlanListDataBean planListDataBean) {
        if (planListDataBean != null && planListDataBean.getStatus() == 200) {
            view.showPlanList(planListDataBean);
        }
    }

    public interface PlanListView {
        void showPlanList(PlanListDataBean planListDataBean);
        void showMessage(String msg);
    }
}
