/*
 * Sends a clock-in record and a clock-status query for a shop to QipeiApi as JSON bodies, then
 * routes each reply to the ClockInView callbacks. Both public methods follow the same path: they
 * build a service, fill a JSONObject, post it, pass the parsed bean through ResponseTransformer,
 * and hand onSuccess results to a private handler that checks for status 200. The activity and
 * view fields are set once in the constructor and shared by every request, and the activity is
 * passed to each RequestObserver. The two requests are independent and can be called in any order.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ClockInClockBean;
import com.nordarex.qipei.bean.ClockInStateBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡及打卡状态查询Presenter
 */
public class ClockInPresenter3 {

    private ClockInView view;
    private BaseActivity activity;

    public ClockInPresenter3(BaseActivity activity, ClockInView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Every argument is copied into one JSON object under its own key, except shopId, which is
     * sent as shop_id. lat and lng go in as numbers. If the factory returns null, nothing is sent
     * and the view is never called.
     */
    public void clockIn(int clockStatus, String leaveReason, String device, String doorHeaderPic, String exhibitPic, double lat, double lng,
                        String shopId, String visitLog , String address) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("clockStatus", clockStatus);
                jsonObject.put("leaveReason", leaveReason);
                jsonObject.put("device", device);
                jsonObject.put("doorHeaderPic", doorHeaderPic);
                jsonObject.put("exhibitPic", exhibitPic);
                jsonObject.put("lat", lat);
                jsonObject.put("lng", lng);
                jsonObject.put("shop_id", shopId);
                jsonObject.put("visitLog", visitLog);
                //地址
                jsonObject.put("address", address);
                api.clockIn(RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<ClockInClockBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(ClockInClockBean result) {
                                handleClockInResult(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // Transport failures reach the view as a toast. Server-side
                                // rejections are handled separately, in handleClockInResult.
                                view.showToast("");
                            }
                        });
            } catch (JSONException e) {
                // A JSONException here stops the method before the request is sent, so the view
                // receives no callback.
                e.printStackTrace();
            }
        }
    }

    public void queryClockState(String shopId) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The query body uses the key shopId, unlike the shop_id key in the clock-in body.
                jsonObject.put("shopId", shopId);
                api.getGcClockStatus(RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonObject.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<ClockInStateBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(ClockInStateBean result) {
                                handleClockStateResult(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                view.showError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Helper方法处理网络请求结果
    private void handleClockInResult(ClockInClockBean response) {
        // Status 200 calls onClockInSuccess, and status 1000 is shown as a too-short-interval
        // toast. Any other status leaves the view without a callback.
        if (response != null && response.getStatus() == 200) {
            view.onClockInSuccess(response);
        } else if (response.getStatus() == 1000) {
            view.showToast("时间间隔太短");
        }
    }

    /**
     * Unlike the clock-in handler, every non-200 reply goes to showError with the server's
     * message.
     */
    private void handleClockStateResult(ClockInStateBean response) {
        if (response != null && response.getStatus() == 200) {
            view.onClockStateSuccess(response);
        } else {
            view.showError(response.getMsg());
        }
    }

    /**
     * Implemented by the screen that owns this presenter. Each request ends in at most one of
     * these calls.
     */
    public interface ClockInView {
        void onClockInSuccess(ClockInClockBean response);

        void onClockStateSuccess(ClockInStateBean response);

        void showToast(String message);

        void showError(String msg);
    }
}
