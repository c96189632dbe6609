/*
 * Fetches the source list with no parameters and passes a status-200 result to a SourceView.
 * Request failures call showMessage, while null or non-200 results are dropped.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SourceDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class SourcePresenter {

    private SourceView view;
    private BaseActivity activity;

    public SourcePresenter(BaseActivity activity, SourceView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * If SxServiceFactory returns null, nothing is requested and the view gets no callback.
     */
    public void loadSource() {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getSourceList()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false,
                            true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            // The cast assumes getSourceList emits SourceDataBean; any other type
                            // throws ClassCastException here.
                            handleSource((SourceDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showMessage("");
                        }
                    });
        }
    }

    private void handleSource(SourceDataBean sourceDataBean) {
        // A bean with any status other than 200 causes no view call, unlike a failed request,
        // which calls showMessage.
        if (sourceDataBean != null && sourceDataBean.getStatus() == 200) {
            view.showSource(sourceDataBean);
        }
    }

    public interface SourceView {
        void showSource(SourceDataBean sourceDataBean);
        void showMessage(String msg);
    }
}
