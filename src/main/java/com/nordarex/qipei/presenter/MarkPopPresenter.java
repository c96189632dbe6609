/*
 * Requests marketing pop-up data and the live state of a pop-up, reporting both to a
 * MarkPopCallback. loadMarkPop posts a JSON body with the location and an optional areaCode;
 * loadMarkPopLiveState passes the code and id straight to the API. In both, only a non-null result
 * with status 200 reaches the success callback. A transport failure forwards the exception's
 * message to the matching failure callback.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nordarex.qipei.bean.MarkPopDataBean;
import com.nordarex.qipei.bean.MarkPopLiveDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkPopPresenter {

    private Activity activity;
    /**
     * Called from both request pipelines without a null check.
     */
    private MarkPopCallback callback;

    public interface MarkPopCallback {
        void onRequestSuccess(MarkPopDataBean markPop);
        void onRequestFailed(String errorMsg);

        void onRequestLiveStateSuccess(MarkPopLiveDataBean markPopLive);
        void onRequestLiveStateFailed(String errorMsg);
    }

    public MarkPopPresenter(Activity activity, MarkPopCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * areaCode is added only when it is non-null and non-empty; for example, location 2 with a
     * null areaCode posts only the location field. If the factory returns null, nothing is sent.
     */
    public void loadMarkPop(int location, String areaCode) {
        QipeiApi markPopApi = SxServiceFactory.create(QipeiApi.class, "");
        if (markPopApi != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("location", location);
                if (!TextUtils.isEmpty(areaCode)) {
                    object.put("areaCode", areaCode);
                }
                markPopApi.getMarkPops(RequestBody.create(MediaType.parse("Content-Type, application/json"), object.toString()))
                        .compose(new ResponseTransformer<MarkPopDataBean>())
                        .subscribe(new RequestObserver<MarkPopDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(MarkPopDataBean markPopDataBean) {
                                handleMarkPop(markPopDataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // getMessage can return null for an exception without a message,
                                // and that null is passed on unchanged.
                                callback.onRequestFailed(e.getMessage());
                            }

                            // A null result or any status other than 200 calls neither callback,
                            // so in that case the caller hears nothing; only transport errors
                            // reach onRequestFailed.
                            private void handleMarkPop(MarkPopDataBean markPopDataBean) {
                                if (markPopDataBean != null && markPopDataBean.getStatus() == 200) {
                                    callback.onRequestSuccess(markPopDataBean);
                                }
                            }
                        });
            } catch (JSONException e) {
                // When put throws, the request is not sent and no callback runs; the trace is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * code and id go to getMarkPopLiveInfo unchanged; no body is built here, so this method has no
     * JSONException path.
     */
    public void loadMarkPopLiveState(final String code, final long id) {
        QipeiApi markPopApi = SxServiceFactory.create(QipeiApi.class, "");
        if (markPopApi != null) {
            markPopApi.getMarkPopLiveInfo(code, id)
                    .compose(new ResponseTransformer<MarkPopLiveDataBean>())
                    .subscribe(new RequestObserver<MarkPopLiveDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(MarkPopLiveDataBean markPopLiveDataBean) {
                            handleMarkPopLiveState(markPopLiveDataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onRequestLiveStateFailed(e.getMessage());
                        }

                        // Same rule as handleMarkPop: a null result or a non-200 status invokes no
                        // callback.
                        private void handleMarkPopLiveState(MarkPopLiveDataBean markPopLiveDataBean) {
                            if (markPopLiveDataBean != null && markPopLiveDataBean.getStatus() == 200) {
                                callback.onRequestLiveStateSuccess(markPopLiveDataBean);
                            }
                        }
                    });
        }
    }
}
