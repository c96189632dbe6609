/*
 * Loads rules content from QipeiApi and hands it to a RulesView. loadRules sends no parameters. A
 * non-null result with status 200 goes to onRulesLoaded, while a null result, any other status or
 * a request failure goes to onRulesError with an empty message. If the API factory returns null,
 * no request is made and no callback fires.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.RulesContentDataBean;

public class RulesPresenter {

    private BaseActivity activity;
    private RulesView view;

    public RulesPresenter(BaseActivity activity, RulesView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadRules() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getRulesContent()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<RulesContentDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(RulesContentDataBean rulesContentDataBean) {
                            handleRules(rulesContentDataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onRulesError("");
                        }

                        protected void handleRules(RulesContentDataBean bean) {
                            // Null counts as failure here, as does any status other than 200. For
                            // example, status 302 goes to onRulesError.
                            if (bean == null || bean.getStatus() != 200) {
                                view.onRulesError("");
                            } else {
                                view.onRulesLoaded(bean);
                            }
                        }
                    });
        }
    }

    /**
     * The two callbacks a rules screen implements; exactly one of them fires per completed
     * request.
     */
    public interface RulesView {
        void onRulesLoaded(RulesContentDataBean rulesContentDataBean);

        void onRulesError(String message);
    }

}
