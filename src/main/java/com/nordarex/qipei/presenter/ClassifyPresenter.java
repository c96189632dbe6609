/*
 * Fetches classification data on each loadClassify call and hands it to ClassifyView. The API
 * comes from SxServiceFactory. A response must be non-null and have status 200 to reach
 * showClassify. Every other outcome, including a transport failure, calls showError with an empty
 * message.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.nordarex.qipei.bean.ClassifyDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

public class ClassifyPresenter {
    private ClassifyView view;
    private Activity activity;
    public interface ClassifyView {
        void showClassify(ClassifyDataBean classify);
        void showError(String errorMsg);
    }

    public ClassifyPresenter(Activity activity, ClassifyView view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * If the service factory returns null, nothing happens at all, not even an error callback. The
     * observer gets null as its second argument, and the chain is not bound to the activity
     * lifecycle.
     */
    public void loadClassify() {
        QipeiApi classifyApi = SxServiceFactory.create(QipeiApi.class, "");
        if (classifyApi != null) {
            classifyApi.getClassifyData()
                    .compose(new ResponseTransformer<ClassifyDataBean>())
                    .subscribe(new RequestObserver<ClassifyDataBean>(activity, null, false, true, false) {

                        @Override
                        public void onSuccess(ClassifyDataBean classifyDataBean) {
                            handleClassify(classifyDataBean);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showError("");
                        }

                        private void handleClassify(ClassifyDataBean classifyDataBean) {
                            if (classifyDataBean != null && classifyDataBean.getStatus() == 200) {
                                view.showClassify(classifyDataBean);
                            } else {
                                view.showError("");
                            }
                        }
                    });
        }
    }
}
