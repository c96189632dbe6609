/*
 * Loads brand rankings and paged video lists for a business screen and passes successful results
 * to a BusinessView. Both methods create a service and send the request only if the factory
 * returns one. A reply reaches the view only when it is non-null with status 200. Non-200 replies
 * and failures both end silently, so the view never learns that a load failed.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.BusinessBarandDataBean;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;

public class BusinessPresenter {

    /**
     * Context passed to each RequestObserver; it is not read anywhere else here.
     */
    private BaseActivity activity;
    private BusinessView view;

    public BusinessPresenter(BaseActivity activity, BusinessView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * type is passed straight to the brand ranking call; nothing is sent if the factory returns
     * null.
     */
    public void loadBusinessBrands(int type) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            mQipeiApi.getBrandTop(type)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object businessBarandDataBean) {
                            showBrands((BusinessBarandDataBean) businessBarandDataBean);
                        }

                        public void showBrands(BusinessBarandDataBean record) {
                            // A reply with any status other than 200 is dropped without a
                            // callback.
                            if (record != null && record.getStatus() == 200) {
                                view.onBrandsLoaded(record);
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // Failures are ignored.
                        }
                    });
        }
    }

    /**
     * Paging is up to the caller: pageNo and pageSize go to the server unchanged, and each page
     * arrives as a separate onVideosLoaded call.
     */
    public void loadVideoList(int typeId, int pageNo, int pageSize) {
        QipeiApi mQipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (mQipeiApi != null) {
            mQipeiApi
                    .getVideoList(typeId, pageNo, pageSize)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object businessVideoListDataBean) {
                            showVideos((BusinessVideoListDataBean) businessVideoListDataBean);
                        }

                        public void showVideos(BusinessVideoListDataBean record) {
                            if (record != null && record.getStatus() == 200) {
                                view.onVideosLoaded(record);
                            }
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            // Failures are ignored.
                        }
                    });
        }
    }

    /**
     * Only success callbacks exist, which matches the silent error handling above.
     */
    public interface BusinessView {
        void onBrandsLoaded(BusinessBarandDataBean record);
        void onVideosLoaded(BusinessVideoListDataBean record);
    }

}
