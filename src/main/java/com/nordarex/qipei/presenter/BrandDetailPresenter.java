/*
 * Fetches one brand's detail record over the network and hands it to the screen through a callback
 * interface. The constructor stores the owning activity and the listener. loadBrandDetail builds
 * the API proxy and runs the brand request through ResponseTransformer and a RequestObserver bound
 * to that activity. Results reach the listener later, after the method has returned.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.HomeBrandDetailDataBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

public class BrandDetailPresenter {
    private BaseActivity activity;
    private BrandDetailCallback callback;

    /**
     * Results come back through this listener rather than as return values, because the request
     * finishes asynchronously.
     */
    public interface BrandDetailCallback {
        void onBrandDetailLoaded(HomeBrandDetailDataBean data);
        void onBrandDetailFailed(String msg);
    }

    public BrandDetailPresenter(BaseActivity activity, BrandDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 品牌详情数据查询
     */
    public void loadBrandDetail(int id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        // If the factory yields no proxy, the call does nothing: no request is sent and no
        // callback runs.
        if (api != null) {
            api.getBrandDetail(id)
                    .compose(new ResponseTransformer<HomeBrandDetailDataBean>())
                    .subscribe(new RequestObserver<HomeBrandDetailDataBean>(activity,
                            null, false, true,true) {
                        @Override
                        public void onSuccess(HomeBrandDetailDataBean homeBrandDetailDataBean) {
                            // A null reply or one whose status is not 200 calls neither method, so
                            // in that case the listener hears nothing. Only transport errors reach
                            // onBrandDetailFailed.
                            if (homeBrandDetailDataBean != null && homeBrandDetailDataBean.getStatus() == 200) {
                                callback.onBrandDetailLoaded(homeBrandDetailDataBean);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onBrandDetailFailed("");
                        }
                    });
        }
    }
}
