/*
 * Fetches the join-shop information and passes it to a JoinShopView that is supplied on each call,
 * not at construction. The request uses the wjmerchantapp.common.getInfoByPin method with an empty
 * body, a loading transformer and lifecycle binding. Every callback checks the view for null, so a
 * null view simply drops the result.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.JoinShopModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;

public class JoinShopPresenter {
    private BaseActivity activity;

    public interface JoinShopView {
        void showJoinShop(JoinShopModel joinShopModel);
        void showError(String error);
    }

    public JoinShopPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The model gets no status or null check: whatever the transformer yields goes straight to
     * showJoinShop. A failure prints the stack trace and passes the exception's toString text to
     * showError. If the factory returns null, nothing is sent and no callback runs.
     */
    public void loadJoinShopInfo(JoinShopView view) {
        RetailApiService api = ServiceFactory.create(RetailApiService.class);
        if (api != null) {
            api.getJoinShop("wjmerchantapp.common.getInfoByPin", "")
                    .compose(new ResponseTransformer<JoinShopModel>())
                    .compose(new LoadingTransformer<JoinShopModel>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<JoinShopModel>(activity, activity, false, true, true) {
                        @Override
                        public void onSuccess(JoinShopModel model) {
                            handleJoinShop(model);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.showError(e.toString());
                            }
                        }

                        private void handleJoinShop(JoinShopModel model) {
                            if (view != null) {
                                view.showJoinShop(model);
                            }
                        }
                    });
        }
    }
}
