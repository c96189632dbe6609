/*
 * Loads the products of one special source and a paged list of origin goods, each through
 * QipeiApi, and hands status-200 results to a SourceProductView. Each method passes its int
 * arguments straight to the API call, casts the result in onSuccess and forwards it through a
 * handler that drops null or non-200 beans. Failures are split: showMessage for source products
 * and showError for origin goods.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.OriginGoodsListDataBean;
import com.nordarex.qipei.bean.SourceProductDataBean;
import com.nordarex.qipei.upload.QipeiApi;

public class SourceProductPresenter {
    private SourceProductView view;
    private BaseActivity activity;

    public SourceProductPresenter(BaseActivity activity, SourceProductView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * specialSourceId is forwarded as is, with no check for zero or negative values.
     */
    public void loadSourceProduct(int specialSourceId) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.getSourceProducts(specialSourceId)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false,
                            true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleSourceProduct((SourceProductDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showMessage("");
                        }
                    });
        }
    }

    private void handleSourceProduct(SourceProductDataBean sourceProductDataBean) {
        if (sourceProductDataBean != null && sourceProductDataBean.getStatus() == 200) {
            view.showSourceProduct(sourceProductDataBean);
        }
    }

    /**
     * id, page and size go to queryOriginGoods in that order with no bounds checks, so a zero or
     * negative page is passed on unchanged.
     */
    public void loadOriginGoods(int id, int page, int size) {
        QipeiApi iapi = SxServiceFactory.create(QipeiApi.class, "");
        if (iapi != null) {
            iapi.queryOriginGoods(id, page, size)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, true) {
                        @Override
                        public void onSuccess(Object data) {
                            // The cast assumes queryOriginGoods emits OriginGoodsListDataBean; any
                            // other type throws ClassCastException.
                            handleOriginGoods((OriginGoodsListDataBean) data);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            view.showError("");
                        }
                    });
        }
    }

    /**
     * A page that arrives with a status other than 200 causes no view call, unlike a failed
     * request, which calls showError.
     */
    private void handleOriginGoods(OriginGoodsListDataBean originGoodsListDataBean) {
        if (originGoodsListDataBean != null && originGoodsListDataBean.getStatus() == 200) {
            view.showOriginGoods(originGoodsListDataBean);
        }
    }

    /**
     * showMessage belongs to loadSourceProduct failures and showError to loadOriginGoods failures.
     */
    public interface SourceProductView {
        void showOriginGoods(OriginGoodsListDataBean originGoodsListDataBean);
        void showSourceProduct(SourceProductDataBean productDataBean);
        void showMessage(String msg);
        void showError(String error);
    }
}
