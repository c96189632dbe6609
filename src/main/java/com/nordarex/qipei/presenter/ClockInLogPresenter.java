/*
 * Fetches one page of clock-in log records and passes the outcome to a view callback.
 * loadClockInLog builds a JSON body from the query value, shop name and paging numbers, then posts
 * it through a service created on each call. The anonymous observer sends the reply to showLog
 * only when the bean is non-null with status 200, and to showError otherwise. The activity and
 * view given to the constructor are kept for the presenter's whole life.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClockInStorsLogBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInLogPresenter {

    /**
     * Implemented by the caller to receive either the log bean or an error message.
     */
    public interface ClockInLogView {
        void showLog(ClockInStorsLogBean data);
        void showError(String msg);
    }

    private BaseActivity activity;
    private ClockInLogView view;

    public ClockInLogPresenter(BaseActivity act, ClockInLogView v) {
        activity = act;
        view = v;
    }

    /**
     * pageNo and pageSize are copied into the body unchanged, with no range check here. If service
     * creation returns null, nothing is sent and the view gets no callback.
     */
    public void loadClockInLog(String queryValue, String shopName, int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("", queryValue);
                json.put("shopName", shopName);
                json.put("pageNo", pageNo);
                json.put("pageSize", pageSize);
                // If any put above throws JSONException, it is printed and no request is made.
                RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString());
                api.getGcClockLog(requestBody)
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(Object data) {
                                handleLog((ClockInStorsLogBean) data);
                            }

                            public void handleLog(ClockInStorsLogBean data) {
                                // A reply counts as good only if it is present and its status is
                                // exactly 200. Any other status, such as 404 or 500, goes to
                                // showError with no message taken from the bean.
                                if (data == null || data.getStatus() != 200) {
                                    view.showError("");
                                    return;
                                }
                                view.showLog(data);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Transport or parse failures use the same error callback as a
                                // non-200 reply, so the view cannot tell the two apart.
                                view.showError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
