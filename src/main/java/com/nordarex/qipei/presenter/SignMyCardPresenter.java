/*
 * Loads the user's sign cards in a single request and reports the result to a SignMyCardView.
 * loadSignCard builds a small JSON body and posts it as a request body. A reply with status 200
 * goes to onSignCard, any other reply passes the server message to onSignCardError, and a failure
 * passes an empty message.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.bean.SignMyCardDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignMyCardPresenter {

    /**
     * Context handed to the RequestObserver; it is not read anywhere else here.
     */
    private Activity activity;
    private SignMyCardView view;

    public SignMyCardPresenter(Activity activity, SignMyCardView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Requests only the first page with a page size of 100, both sent as strings.
     */
    public void loadSignCard() {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            JSONObject params = new JSONObject();
            // The try also covers the send, so a JSONException while building the body means no
            // request is made and the view gets no callback.
            try {
                params.put("pageNo", "1");
                params.put("pageSize", "100");

                mQipeiApi.getMySignCard(RequestBody.create(MediaType.parse("Content-Type, application/json"), params.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(Object signMyCardDataBean) {
                                showSignCard((SignMyCardDataBean) signMyCardDataBean);
                            }

                            public void showSignCard(SignMyCardDataBean record) {
                                // A status other than 200 is reported with the server's own
                                // message text.
                                if (record != null && record.getStatus() == 200) {
                                    view.onSignCard(record);
                                } else {
                                    view.onSignCardError(record.getMsg());
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // A failure gives an empty message, so the view needs its own
                                // fallback text.
                                view.onSignCardError("");
                            }
                        });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface SignMyCardView {
        void onSignCard(SignMyCardDataBean record);
        void onSignCardError(String errMsg);
    }

}
