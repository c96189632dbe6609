/*
 * Fetches one page of clock-in log records for a shop and reports the result to a ClockInLogView.
 * getClockInLogs builds a JSON body from its four arguments and posts it through
 * QipeiApi.getIsClockLog. The anonymous RequestObserver then routes the reply: status 200 goes to
 * onClockInLogsLoaded, and any other reply or a transport failure goes to onClockInLogsError. The
 * activity and view are set once at construction and shared by every request.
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

public class ClockInLogPresenter2 {
    
    private BaseActivity activity;
    private ClockInLogView view;

    public interface ClockInLogView {
        void onClockInLogsLoaded(ClockInStorsLogBean data);
        void onClockInLogsError(String msg);
    }

    public ClockInLogPresenter2(BaseActivity activity, ClockInLogView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * pageNo and pageSize are sent as given, with no range check. If the service factory yields no
     * API object, the method returns and the view gets no callback at all.
     */
    public void getClockInLogs(String shopId, String shopName, int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        // The request is sent only if the whole body builds without error. A JSONException skips
        // the network call and is only printed, so the view hears nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", shopId);
            jsonObject.put("shopName", shopName);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
            api.getIsClockLog(body)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object baseBean) {
                            handleClockInLogs((ClockInStorsLogBean) baseBean);
                        }

                        public void handleClockInLogs(ClockInStorsLogBean data) {
                            // Only status 200 counts as success. Any other status, for example
                            // 500, gets an empty message, the same as a transport failure, so the
                            // view cannot tell the two causes apart.
                            if (data != null && data.getStatus() == 200) {
                                view.onClockInLogsLoaded(data);
                            } else {
                                view.onClockInLogsError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onClockInLogsError("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
