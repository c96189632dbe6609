/*
 * Fetches a token and hands it to a TokenView passed in with each call. getToken calls
 * RetailApiService.getToken with the method name "wjgateway.getToken", then chains the scheduling,
 * loading and lifecycle transformers. Its RequestObserver passes any non-null reply to
 * onTokenLoaded and otherwise reports the localized net_error_try_later string. Unlike the other
 * presenters here, the view is not stored, so each call may target a different listener.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.TokenBean;
import com.nordarex.qipei.upload.RetailApiService;

public class TokenPresenter {

    private BaseActivity activity;


    public TokenPresenter(BaseActivity activity) {
        this.activity  = activity;
    }

    public interface TokenView {
        public void onTokenLoaded(TokenBean data);
        public void onTokenError(String s);
    }
    
    public void getToken(boolean isLoading, TokenView view) {
        // This uses ServiceFactory.create rather than SxServiceFactory. If that yields null, the
        // method returns without calling the view.
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        if (api == null) return;
        // compose(activity.bindToLifecycle()) ties the stream to the activity's lifecycle, which
        // is why a BaseActivity is needed here.
        api.getToken("wjgateway.getToken", "")
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, false))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver(activity, null, isLoading, true, false) {
                    @Override
                    public void onSuccess(Object baseBean) {
                        handleToken((TokenBean) baseBean);
                    }

                    public void handleToken(TokenBean data) {
                        // No status is checked here: any non-null reply counts as success. A null
                        // reply and a transport failure both show the same resource string.
                        if (data != null) {
                            view.onTokenLoaded(data);
                        } else {
                            view.onTokenError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.onTokenError(activity.getResources().getString(R.string.net_error_try_later));
                    }

                });
    }
}
