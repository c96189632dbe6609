/*
 * Loads the sign page, performs an immediate sign-in, and loads the sign bottom data, reporting
 * each to a SignView. Each method sends an empty request body to its own QipeiApi endpoint:
 * getSignPage, signImmediately or getBusSignPage. An anonymous RequestObserver routes a status-200
 * reply to the matching loaded callback and any other reply, carrying the server's msg text, to
 * the matching error callback; a transport failure reports an empty message. The three requests
 * are independent and share the Activity and view set at construction.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.bean.SignBottomDataBean;
import com.nordarex.qipei.bean.SignImmediatelyDataBean;
import com.nordarex.qipei.bean.SignPageDataBean;
import com.nordarex.qipei.upload.QipeiApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignPresenter {
    
    /**
     * The field holds a plain Activity rather than BaseActivity, so any Activity can host this
     * presenter.
     */
    private Activity activity;
    private SignView view;

    public interface SignView {
        void onSignPageLoaded(SignPageDataBean data, boolean showLoading);
        void onSignPageError(String msg);
        void onSignImmediatelyLoaded(SignImmediatelyDataBean data);
        void onSignImmediatelyError(String msg);
        void onSignBottomLoaded(SignBottomDataBean data);
        void onSignBottomError(String msg);
    }

    public SignPresenter(Activity activity, SignView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * showLoading is used twice. It is the observer's third constructor argument, and it is echoed
     * back in onSignPageLoaded so the view can tell which kind of request a reply answers.
     */
    public void getSignPage(boolean showLoading) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;
        // The endpoint takes no parameters, so an empty body is sent.
        RequestBody body = RequestBody.create(MediaType.parse(""), "");
        api.getSignPage(body)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, showLoading, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleSignPage((SignPageDataBean) baseBean);
                    }

                    public void handleSignPage(SignPageDataBean data) {
                        // On a non-200 reply the view gets the server's msg text. On a transport
                        // failure it gets an empty message instead.
                        if (data != null && data.getStatus() == 200) {
                            view.onSignPageLoaded(data, showLoading);
                        } else {
                            String errorMessage = data.getMsg();
                            view.onSignPageError(errorMessage);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.onSignPageError("");
                    }
                });
    }

    /**
     * Unlike getSignPage, the observer's third argument is fixed to true here rather than chosen
     * by the caller.
     */
    public void getSignImmediately() {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;
        RequestBody body = RequestBody.create(MediaType.parse(""), "");
        api.signImmediately(body)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, true, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleSignImmediately((SignImmediatelyDataBean) baseBean);
                    }

                    public void handleSignImmediately(SignImmediatelyDataBean data) {
                        // A non-200 reply forwards the server's msg so the view can show why the
                        // sign-in was refused.
                        if (data != null && data.getStatus() == 200) {
                            view.onSignImmediatelyLoaded(data);
                        } else {
                            String errorMessage = data.getMsg();
                            view.onSignImmediatelyError(errorMessage);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.onSignImmediatelyError("");
                    }
                });
    }

    /**
     * This has the same shape as getSignImmediately, sent to getBusSignPage with a fixed true
     * third argument.
     */
    public void getSignBottom() {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api == null) return;
        RequestBody body = RequestBody.create(MediaType.parse(""), "");
        api.getBusSignPage(body)
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver(activity, null, true, true, true) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleSignBottom((SignBottomDataBean) baseBean);
                    }

                    public void handleSignBottom(SignBottomDataBean data) {
                        // A non-200 reply forwards the server's msg; a transport failure below
                        // reports an empty message.
                        if (data != null && data.getStatus() == 200) {
                            view.onSignBottomLoaded(data);
                        } else {
                            String errorMessage = data.getMsg();
                            view.onSignBottomError(errorMessage);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.onSignBottomError("");
                    }
                });
    }
}
