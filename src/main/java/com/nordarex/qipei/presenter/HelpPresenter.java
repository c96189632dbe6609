/*
 * Loads help-centre data: the list of tabs, the support phone numbers, and a page of help entries
 * for a given type. Each method creates its own API proxy and runs the reply through
 * ResponseTransformer and a RequestObserver tied to the stored activity. Each then reports to its
 * matching pair in HelpCallback. The three calls share no state beyond the activity and callback,
 * so they may be started together and finish in any order.
 */
package com.nordarex.qipei.presenter;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.HelpCenterBean;
import com.nordarex.qipei.bean.HelpTabBean;
import com.nordarex.qipei.bean.HelpTelBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;

public class HelpPresenter {

    private BaseActivity activity;
    private HelpCallback callback;

    /**
     * For every request, a null reply or a status other than 200 counts as failure, and so does a
     * transport error. Each request has its own loaded/failed pair.
     */
    public interface HelpCallback {
        void onHelpTabsLoaded(HelpTabBean helpTabBean);
        void onHelpTabsFailed(String msg);
        void onHelpTelLoaded(HelpTelBean helpTelBean);
        void onHelpTelFailed(String msg);
        void onHelpCenterLoaded(HelpCenterBean helpCenterBean);
        void onHelpCenterFailed(String msg);
    }

    public HelpPresenter(BaseActivity activity, HelpCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 帮助中心tabs数据查询
     */
    public void loadHelpTabs() {
        // When the factory returns null, nothing is requested and no callback fires. The same
        // holds for the other two methods.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class,"");
        if (api != null) {
            api.getHelpTypes().compose(new ResponseTransformer<HelpTabBean>())
                    .subscribe(new RequestObserver<HelpTabBean>(activity,null, false, true,true) {
                        @Override
                        public void onSuccess(HelpTabBean helpTabBean) {
                            if (helpTabBean != null && helpTabBean.getStatus() == 200) {
                                callback.onHelpTabsLoaded(helpTabBean);
                            } else {
                                callback.onHelpTabsFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Transport errors go to the same failure method as a bad status, so
                            // the listener handles both in one place.
                            callback.onHelpTabsFailed("");
                        }
                    });
        }
    }

    /**
     * 客服电话数据查询
     */
    public void loadHelpTel() {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class,"");
        if (api != null) {
            api.getHelpTels().compose(new ResponseTransformer<HelpTelBean>())
                    .subscribe(new RequestObserver<HelpTelBean>(activity,null, false, true,true) {
                        @Override
                        public void onSuccess(HelpTelBean helpTelBean) {
                            if (helpTelBean != null && helpTelBean.getStatus() == 200) {
                                callback.onHelpTelLoaded(helpTelBean);
                            } else {
                                callback.onHelpTelFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onHelpTelFailed("");
                        }
                    });
        }
    }

    /**
     * 帮助中心数据查询
     */
    public void loadHelpCenter(String type, String pageNo, String pageSize) {
        // The arguments are forwarded in a different order from this method's parameters: pageNo
        // and pageSize first, then type. For example, loadHelpCenter("2", "1", "20") calls
        // getHelpList("1", "20", "2").
        QipeiApi api = SxServiceFactory.create(QipeiApi.class,"");
        if (api != null) {
            api.getHelpList(pageNo, pageSize, type)
                    .compose(new ResponseTransformer<HelpCenterBean>())
                    .subscribe(new RequestObserver<HelpCenterBean>(activity,null, true, true,true) {
                        @Override
                        public void onSuccess(HelpCenterBean helpCenterBean) {
                            if (helpCenterBean != null && helpCenterBean.getStatus() == 200) {
                                // Only a non-null bean with status 200 reaches the listener as
                                // loaded data; otherwise onHelpCenterFailed runs.
                                callback.onHelpCenterLoaded(helpCenterBean);
                            } else {
                                callback.onHelpCenterFailed("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            callback.onHelpCenterFailed("");
                        }
                    });
        }
    }
}
