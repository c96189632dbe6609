/*
 * Sends a store clock-in record and queries a shop's current clock-in state, reporting both to a
 * ClockInView. Each public method builds a JSON body from its arguments, posts it through its own
 * QipeiApi endpoint, and lets an anonymous RequestObserver turn the reply into the matching
 * success or error callback. The two calls are independent: they share only the activity and view
 * set at construction and may be issued in any order.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClockInClockBean;
import com.nordarex.qipei.bean.ClockInStateBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInPresenter2 {
    
    private BaseActivity activity;
    private ClockInView view;

    public interface ClockInView {
        void onClockInSuccess(ClockInClockBean data);
        void onClockInError(String msg);
        void onClockInStateLoaded(ClockInStateBean data);
        void onClockInStateError(String msg);
    }

    public ClockInPresenter2(BaseActivity activity, ClockInView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * All ten values go into the body as given. The shop id is sent under "shop_id" here, while
     * getClockInState sends it under "shopId". Because org.json drops a key when put is given
     * null, a null string argument is left out of the body rather than sent as null.
     */
    public void clockIn(int clockStatus, String leaveReason, String device, String doorHeaderPic,
                       String exhibitPic, double lat, double lng, String shopId, String visitLog, String address) {
        // When no API object is produced, the method returns without any callback.
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        // lat and lng are written as JSON numbers. org.json refuses NaN or infinite doubles: a lat
        // of Double.NaN makes put throw, the catch below only prints the error, and no request or
        // callback happens.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clockStatus", clockStatus);
            jsonObject.put("leaveReason", leaveReason);
            jsonObject.put("device", device);
            jsonObject.put("doorHeaderPic", doorHeaderPic);
            jsonObject.put("exhibitPic", exhibitPic);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            jsonObject.put("shop_id", shopId);
            jsonObject.put("visitLog", visitLog);
            jsonObject.put("address", address);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
            api.clockIn(body)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, true, true, true) {
                        @Override
                        public void onSuccess(Object baseBean) {
                            handleClockIn((ClockInClockBean) baseBean);
                        }

                        public void handleClockIn(ClockInClockBean data) {
                            // Status 200 reports success. Among other statuses only 1000 is
                            // handled, sent to the view as the fixed text "时间间隔太短" (interval too
                            // short). Any other non-200 status, for example 500, produces no
                            // callback at all.
                            if (data != null && data.getStatus() == 200) {
                                view.onClockInSuccess(data);
                            } else {
                                if (data.getStatus() == 1000) {
                                    view.onClockInError("时间间隔太短");
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A transport failure reports an empty message, unlike the status 1000
                            // case, which carries text.
                            view.onClockInError("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts only the shop id and, on status 200, hands the server's state object to the view.
     */
    public void getClockInState(String shopId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shopId", shopId);
            
            RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString());
            api.getIsClockStatus(body)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver(activity, null, true, true, true) {
                        @Override
                        public void onSuccess(Object baseBean) {
                            handleClockInState((ClockInStateBean) baseBean);
                        }

                        public void handleClockInState(ClockInStateBean data) {
                            // On a non-200 status the server's own msg text is passed to
                            // onClockInStateError, so the wording comes from the response and not
                            // from the app.
                            if (data != null && data.getStatus() == 200) {
                                view.onClockInStateLoaded(data);
                            } else {
                                String errorMessage = data.getMsg();
                                view.onClockInStateError(errorMessage);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onClockInStateError("");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
