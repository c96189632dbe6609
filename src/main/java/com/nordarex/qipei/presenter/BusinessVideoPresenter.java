/*
 * Loads business video lists through two request variants that share one result type and the
 * showVideoList callback. They differ in error reporting: loadVideoList calls showError on a
 * non-200 reply or on failure, while loadVideoListByRange makes no call to the view in those
 * cases.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class BusinessVideoPresenter {

    public interface BusinessVideoView {
        void showVideoList(BusinessVideoListDataBean data);
        void showError(String message);
    }

    private BusinessVideoView view;
    private BaseActivity activity;

    public BusinessVideoPresenter(BaseActivity activity, BusinessVideoView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * type, page, rows and range pass straight to getBusinessVideoList without checks, so keeping
     * the paging values in range is up to the caller.
     */
    public void loadVideoList(int type, int page, int rows, int range) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getBusinessVideoList(type, page, rows, range)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<BusinessVideoListDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(BusinessVideoListDataBean data) { handleVideoList(data); }

                        public void handleVideoList(BusinessVideoListDataBean data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showVideoList(data);
                            } else {
                                // A null reply or any status other than 200, for example 500, ends
                                // here with an empty message.
                                view.showError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) { view.showError(""); }
                    });
        }
    }

    /**
     * Takes no range argument and calls getBrandVideoList with type, page and rows only.
     */
    public void loadVideoListByRange(int type, int page, int rows) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getBrandVideoList(type, page, rows)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<BusinessVideoListDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(BusinessVideoListDataBean data) { handleVideoListByRange(data); }

                        public void handleVideoListByRange(BusinessVideoListDataBean data) {
                            // A non-200 or null reply is dropped without notifying the view, so
                            // callers cannot tell it from no reply.
                            if (data != null && data.getStatus() == 200) {
                                view.showVideoList(data);
                            }
                        }

                        // Failures make no view call here either.
                        @Override
                        public void onFail(Throwable e) {}
                    });
        }
    }
}
