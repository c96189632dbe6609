/*
 * Loads the opening-service screen's data in two independent requests: a header section and a list
 * filtered by three numeric ids. Both requests build a QipeiApi proxy and pass the reply through
 * ResponseTransformer and a RequestObserver tied to the stored activity. Each result goes to the
 * matching loaded or failed method on SettledCallback. A reply counts as loaded only when it is
 * non-null and its status is 200; anything else, including a transport error, goes to the failed
 * method.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SettledHeaderBean;
import com.nordarex.qipei.bean.SettledListBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

public class SettledPresenter {

    private BaseActivity activity;
    private SettledCallback callback;

    /**
     * Header and list results have separate methods, so the two requests may be started together
     * and finish in either order without mixing their data.
     */
    public interface SettledCallback {
        void onSettledHeaderLoaded(SettledHeaderBean data);
        void onSettledListLoaded(SettledListBean data);
        void onSettledHeaderFailed(String msg);
        void onSettledListFailed(String msg);
    }

    public SettledPresenter(BaseActivity activity, SettledCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 开业服务顶部数据查询
     */
    public void loadSettledHeader() {
        // A null proxy makes the call a silent no-op: no request is sent and neither callback
        // runs.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getSettledHeader().compose(new ResponseTransformer<SettledHeaderBean>())
                    .subscribe(new RequestObserver<SettledHeaderBean>(activity,null, false, true,false) {
                        @Override
                        public void onSuccess(SettledHeaderBean settledHeaderBean) {
                            if (settledHeaderBean != null && settledHeaderBean.getStatus() == 200) {
                                callback.onSettledHeaderLoaded(settledHeaderBean);
                            } else {
                                callback.onSettledHeaderFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onSettledHeaderFailed("");
                        }
                    });
        }
    }

    /**
     * 开业服务列表数据查询
     */
    public void loadSettledList(long barnerId, long countryNo, long provinceNo) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            // The three ids are forwarded unchanged and in parameter order, so callers must supply
            // barnerId, countryNo and provinceNo in that sequence. Swapping two longs would still
            // compile but would filter on the wrong values.
            api.getSettledList(barnerId, countryNo, provinceNo)
                    .compose(new ResponseTransformer<SettledListBean>())
                    .subscribe(new RequestObserver<SettledListBean>(activity,null, false, true,false) {
                        @Override
                        public void onSuccess(SettledListBean settledListBean) {
                            if (settledListBean != null && settledListBean.getStatus() == 200) {
                                callback.onSettledListLoaded(settledListBean);
                            } else {
                                callback.onSettledListFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Transport failures share onSettledListFailed with non-200 replies,
                            // so the screen handles every list failure in one method.
                            callback.onSettledListFailed("");
                        }
                    });
        }
    }
}
