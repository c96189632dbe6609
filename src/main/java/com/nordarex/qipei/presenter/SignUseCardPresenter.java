/*
 * Sends a request to use a sign card and passes the reply to a view. signUseCard wraps the single
 * request value in a JSON body and posts it through a freshly created service. Any non-null reply
 * bean goes to showResult without a status check, while a null bean or a failed request goes to
 * showError. It takes a plain Activity rather than the BaseActivity used by the other presenters.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.bean.SignUseCardDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUseCardPresenter {

    public interface SignUseCardView {
        void showResult(SignUseCardDataBean data);
        void showError(String msg);
    }

    private Activity activity;
    private SignUseCardView view;

    public SignUseCardPresenter(Activity act, SignUseCardView v) {
        activity = act;
        view = v;
    }

    /**
     * The observer's third argument is true here, unlike the log and like requests. If the service
     * is null, nothing is sent.
     */
    public void signUseCard(String requestValue) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("", requestValue);
                // A JSONException from building the body is printed, and in that case no request
                // is made.
                RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"), json.toString());
                api.useSignCard(requestBody)
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(Object data) {
                                handleResult((SignUseCardDataBean) data);
                            }

                            public void handleResult(SignUseCardDataBean data) {
                                // Any non-null bean counts as a result. A rejection carried inside
                                // the bean therefore reaches showResult, and the view has to
                                // inspect the bean itself.
                                if (data != null) {
                                    view.showResult(data);
                                    return;
                                }
                                view.showError("");
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Every failed request reports the same fixed string, with no
                                // detail from the throwable.
                                view.showError("");
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
