/*
 * Loads the top-product list on each call and forwards it to the view only when the reply's status
 * is 200; the presenter holds only the activity and view it was given.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.NewBusinessTopProductDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class BusinessTopProductPresenter {

    public interface BusinessTopProductView {
        void showTopProducts(NewBusinessTopProductDataBean data);
    }

    private BusinessTopProductView view;
    private BaseActivity activity;

    public BusinessTopProductPresenter(BaseActivity activity, BusinessTopProductView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * A null service, a null reply, any status other than 200 or a failed request all end with no
     * view call, so the view keeps whatever it showed before.
     */
    public void loadTopProducts() {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getTopProducts()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<NewBusinessTopProductDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(NewBusinessTopProductDataBean data) { handleTopProducts(data); }

                        public void handleTopProducts(NewBusinessTopProductDataBean data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showTopProducts(data);
                            }
                        }

                        // Failures are not reported to the view.
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }
}
