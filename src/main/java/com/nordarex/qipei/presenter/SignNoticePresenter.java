/*
 * Sends a single isopen value to the sign notice service and reports the reply to a
 * SignNoticeView. setSignNotice wraps the value in a one-field JSON body and posts it. A status
 * 200 reply goes to onSignNotice, other statuses pass the server message to onSignNoticeError, and
 * a failure passes an empty message.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.bean.SignNoticeDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignNoticePresenter {

    /**
     * Context handed to the RequestObserver; it is not read anywhere else here.
     */
    private Activity activity;
    private SignNoticeView view;

    public SignNoticePresenter(Activity activity, SignNoticeView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * isopen is sent as a string exactly as passed; its value is not checked here.
     */
    public void setSignNotice(String isopen) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            JSONObject params = new JSONObject();
            // The try also covers the send, so a JSONException means no request is made and no
            // callback runs.
            try {
                params.put("isopen", isopen);

                mQipeiApi.getSignNotice(RequestBody.create(MediaType.parse("Content-Type, application/json"), params.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(Object signNoticeDataBean) {
                                showSignNotice((SignNoticeDataBean) signNoticeDataBean);
                            }

                            public void showSignNotice(SignNoticeDataBean record) {
                                // Only status 200 counts as success; otherwise the server's
                                // message goes to the error callback.
                                if (record != null && record.getStatus() == 200) {
                                    view.onSignNotice(record);
                                } else {
                                    view.onSignNoticeError(record.getMsg());
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // A failure gives an empty message, so the view must supply its
                                // own text.
                                view.onSignNoticeError("");
                            }
                        });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface SignNoticeView {
        void onSignNotice(SignNoticeDataBean record);
        void onSignNoticeError(String errMsg);
    }

}
