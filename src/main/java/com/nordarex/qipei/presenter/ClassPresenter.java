/*
 * Fetches three sets of classification data over the network and hands each to a ClassifyView.
 * Every load method follows the same path: it gets a QipeiApi from SxServiceFactory, composes
 * ResponseTransformer onto the call, and on success casts the result and passes it to a private
 * handler. That handler forwards the bean to the view only when it is non-null and reports status
 * 200. Request failures and other statuses produce no view call at all.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.bean.NewClassLeftDataBean;
import com.nordarex.qipei.bean.NewClassMoreClassifyDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class ClassPresenter {

    /**
     * Receives results; called only from the success handlers below.
     */
    private ClassifyView view;
    /**
     * Passed as the first argument to each RequestObserver.
     */
    private Activity activity;

    public ClassPresenter(Activity activity, ClassifyView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * If the factory returns null, no request is made and the view is never called.
     */
    public void loadLeftClassify() {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getClassifyList()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            // The observer delivers an untyped Object, so this cast assumes
                            // getClassifyList emits NewClassLeftDataBean; any other type throws
                            // ClassCastException here.
                            handleLeftData((NewClassLeftDataBean) data);
                        }

                        // Errors end here with no view callback, so the view hears nothing about
                        // this request.
                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Status 200 is the only accepted value; for example, a bean with status 500 is dropped
     * without any call to the view.
     */
    private void handleLeftData(NewClassLeftDataBean classLeftDataBean) {
        if (classLeftDataBean != null && classLeftDataBean.getStatus() == 200) {
            view.showLeftClassify(classLeftDataBean);
        }
    }

    /**
     * loading is forwarded as the third RequestObserver flag, which loadLeftClassify fixes at
     * false and loadMoreClassify at true; firstParticular goes unchanged to getHotClassify.
     */
    public void loadHotList(int firstParticular, boolean loading) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getHotClassify(firstParticular)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, loading, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleHotList((NewClassHotListDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });
        }
    }

    private void handleHotList(NewClassHotListDataBean hotListDataBean) {
        if (hotListDataBean != null && hotListDataBean.getStatus() == 200) {
            view.showHotList(hotListDataBean);
        }
    }

    /**
     * currentSecPar goes straight to getMoreClassify; unlike loadHotList, the third observer flag
     * is always true here.
     */
    public void loadMoreClassify(int currentSecPar) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getMoreClassify(currentSecPar)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, true, true, false) {
                        @Override
                        public void onSuccess(Object data) {
                            handleMoreClassify((NewClassMoreClassifyDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {

                        }
                    });
        }
    }
    private void handleMoreClassify(NewClassMoreClassifyDataBean data) {
        if (data != null && data.getStatus() == 200) {
            view.showMoreClassify(data);
        }
    }

    /**
     * Implemented by the screen; each method receives the whole bean, already checked for non-null
     * and status 200.
     */
    public interface ClassifyView {
        void showLeftClassify(NewClassLeftDataBean classLeftDataBean);
        void showHotList(NewClassHotListDataBean hotListDataBean);
        void showMoreClassify(NewClassMoreClassifyDataBean moreClassifyDataBean);
    }
}
