/*
 * Fetches announcement data, announcement text colour and the brand list for a shop screen, and
 * opens the first announcement as a web page. Each load method builds a QipeiApi service from
 * SxServiceFactory and skips the request when the factory returns null. Otherwise it runs the
 * response through ResponseTransformer and hands the outcome to the AnnounceCallback view. Every
 * callback first checks that the activity is not finishing, so no result reaches a screen that is
 * closing. A result counts as good only when it is non-null and its status is 200. The activity
 * and view are held for the presenter's whole life and are shared by all requests.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;
import android.content.Intent;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.HomeBrandDataBean;
import com.nordarex.qipei.bean.HomeTextColorDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.AnnounceModel;
import com.nordarex.qipei.mallnew.contract.AnnounceContract.AnnounceCallback;
import com.nordarex.qipei.upload.QipeiApi;
import com.weltetia.jdma.common.utils.LogUtil;

public class AnnouncePresenter {

    private Activity activity;
    private AnnounceCallback view;

    /**
     * Announcement whose result list openAnnouncement reads; while it is null, openAnnouncement
     * does nothing.
     */
    private AnnounceModel.DataBean.ResultBean announce;

    public AnnouncePresenter(Activity activity, AnnounceCallback view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Opens only the first entry of the announcement's result list, so a null announcement, a null
     * list or an empty list makes the call a no-op. The two flags together make Android reuse an
     * existing WebViewActivity instance in the task instead of stacking a new one. Any activities
     * above that instance are cleared.
     */
    public void openAnnouncement() {
        if (announce != null && announce.getResultList() != null && announce.getResultList().size() > 0) {
            AnnounceModel.DataBean.ResultBean.ResultListBean noticeBean = announce.getResultList().get(0);
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            // Concatenating with an empty string turns the id into text whatever its type; a null
            // object id becomes the text null rather than throwing.
            appToH5Bean.setUrl("" + noticeBean.getId());
            WebViewActivity.startIfHttpUrl(activity, appToH5Bean,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    /**
     * 加载最新公告
     */
    public void loadAnnounce(boolean showLoading, String shopId, String loginType, String type, int pageSize) {
        // A fresh service is created on each call; when the factory yields null, the method
        // returns without a request or any view callback.
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getQuickNews(shopId, loginType, type, pageSize)
                    .compose(new ResponseTransformer<AnnounceModelBean>())
                    .subscribe(new RequestObserver<AnnounceModelBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(AnnounceModelBean result) {
                            handleAnnounceResult(result);
                        }

                        public void handleAnnounceResult(AnnounceModelBean result) {
                            // Results that arrive after the activity starts finishing are dropped,
                            // so neither showAnnounce nor showError runs.
                            if (!activity.isFinishing()) {
                                // A null body or any status other than 200 is reported as an
                                // error; for example, status 500 goes to showError.
                                if (result != null && result.getStatus() == 200) {
                                    view.showAnnounce(result);
                                } else {
                                    view.showError("");
                                }

                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Transport or transformer failures end in the same showError call as
                            // a bad status, again only while the activity is alive.
                            if (!activity.isFinishing()) {
                                LogUtil.i("", "");
                                view.showError("");
                            }
                        }
                    });
        }
    }

    /**
     * 加载最新公告字色
     */
    public void loadTextColor(String shopId) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getTextColour(shopId)
                    .compose(new ResponseTransformer<HomeTextColorDataBean>())
                    .subscribe(new RequestObserver<HomeTextColorDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(HomeTextColorDataBean result) {
                            handleTextColorResult(result);
                        }

                        public void handleTextColorResult(HomeTextColorDataBean result) {
                            if (!activity.isFinishing()) {
                                // Unlike the announcement loads, a null or non-200 result calls
                                // nothing on the view, so only onFail reports an error here.
                                if (result != null && result.getStatus() == 200) {
                                    view.showTextColor(result);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (!activity.isFinishing()) {
                                LogUtil.i("", "");
                                view.showError("");
                            }
                        }
                    });
        }
    }


    /**
     * 加载公告列表
     */
    public void loadAnnounceList(String shopId, String loginType, String type, int pageSize) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            // Sends the same getQuickNews request as loadAnnounce and routes the result to the
            // same showAnnounce and showError callbacks.
            qipeiApi.getQuickNews(shopId, loginType, type, pageSize)
                    .compose(new ResponseTransformer<AnnounceModelBean>())
                    .subscribe(new RequestObserver<AnnounceModelBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(AnnounceModelBean result) {
                            handleAnnounceResult(result);
                        }


                        public void handleAnnounceResult(AnnounceModelBean result) {
                            if (!activity.isFinishing()) {
                                if (result != null && result.getStatus() == 200) {
                                    view.showAnnounce(result);
                                } else {
                                    view.showError("");
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (!activity.isFinishing()) {
                                LogUtil.i("", "");
                                view.showError("");
                            }
                        }
                    });
        }
    }

    /**
     * 加载品牌
     */
    public void loadBrands() {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getBrandList()
                    .compose(new ResponseTransformer<HomeBrandDataBean>())
                    .subscribe(new RequestObserver<HomeBrandDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(HomeBrandDataBean result) {
                            handleBrands(result);
                        }


                        public void handleBrands(HomeBrandDataBean result) {
                            if (!activity.isFinishing()) {
                                // A null body or a bad status goes to showBrandError, while a
                                // transport failure in onFail goes to the general showError.
                                if (result != null && result.getStatus() == 200) {
                                    view.showBrands(result);
                                } else {
                                    view.showBrandError("");
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (!activity.isFinishing()) {
                                LogUtil.i("", "");
                                view.showError("");
                            }
                        }
                    });
        }
    }

}
