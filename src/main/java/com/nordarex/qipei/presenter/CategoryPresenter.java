/*
 * Fetches category lists, category banners and classify data for a CategoryView, each through its
 * own request whose observer calls a matching show or error callback. Category loading takes two
 * steps: loadCategories sets the level and an optional cateId, and requestCategories adds the
 * shared request fields and sends the request. Each observer captures the level and cateId of its
 * own call and hands them back with the result, so the view can match replies to requests.
 * Category and banner callbacks are skipped once the activity is finishing; classify callbacks are
 * not.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.bean.ClassBannerBean;
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.contract.CategoryContract.CategoryView;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.contract.GoodsApi;
import com.nordarex.qipei.goods.contract.GoodsRequestKeys;
import com.nordarex.qipei.upload.QipeiApi;
import com.weltetia.jdma.common.utils.LogUtil;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class CategoryPresenter {

    private CategoryView view;
    private Activity activity;

    public CategoryPresenter(Activity activity, CategoryView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * cateId is added only when it is non-empty, so a null or empty id sends just the level with
     * no cateId key.
     */
    public void loadCategories(int level, String cateId, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("level", level);
        if (!TextUtils.isEmpty(cateId)) {
            params.put("cateId", cateId);
        }
        requestCategories(level, cateId, params, isRefresh);
    }

    /**
     * The caller's map is filled in place with loginType, version, source and a new random
     * requestId before being sent as JSON.
     */
    private void requestCategories(int level, String cateId, HashMap<String, Object> params, boolean isRefresh) {
        GoodsApi service = ServiceFactory.create(GoodsApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version", "");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());
        service.getCategoryList(GoodsRequestKeys.listCategory, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<GoodsCategoryListBean>(activity, null, isRefresh, true) {
                    @Override
                    public void onSuccess(GoodsCategoryListBean data) { handleCategories(data); }

                    public void handleCategories(GoodsCategoryListBean data) {
                        // A code other than 0 drops the reply without an error callback, so the
                        // view hears nothing for such a reply.
                        if (activity.isFinishing() || data.getCode() != 0) {
                            return;
                        }
                        LogUtils2.logDebug("ClassFragmentPresenter", "");
                        // level and cateId come from this call, so even a late reply reports the
                        // request it answers.
                        view.showCategories(level, cateId, data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        LogUtils2.logDebug("ClassFragmentPresenter", "" + e.toString());
                        // The error callback receives only cateId, not level, along with an empty
                        // message.
                        view.showCategoriesError(cateId, "");
                    }
                });
    }

    /**
     * Sends bannerType as the classify code. Status 200 shows the banners; any other status, a
     * null reply or a failure calls showBannersError with an empty message.
     */
    public void loadBanners(String bannerType) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getClassBannerByClassifyCode(bannerType)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<ClassBannerBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(ClassBannerBean data) { handleBanners(data); }

                        public void handleBanners(ClassBannerBean data) {
                            if (activity.isFinishing()) return;
                            if (data != null && data.getStatus() == 200) {
                                view.showBanners(data);
                            } else {
                                view.showBannersError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (activity.isFinishing()) return;
                            LogUtil.i("", "get salerId failed");
                            view.showBannersError("");
                        }
                    });
        }
    }

    /**
     * Passes the three ids straight through. Status 200 shows the result, and anything else or a
     * failure calls showClassifyError. These callbacks do not check isFinishing, so they can reach
     * the view of a closing activity.
     */
    public void loadClassify(String cateId1, String cateId2, String cateId3) {
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        if (qipeiApi != null) {
            qipeiApi.getClassActivityByClassifyCode(cateId1, cateId2, cateId3)
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver<ClassifyBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(ClassifyBean data) { handleClassify(data); }

                        public void handleClassify(ClassifyBean data) {
                            if (data != null && data.getStatus() == 200) {
                                view.showClassify(data);
                            } else {
                                view.showClassifyError("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.showClassifyError("");
                        }
                    });
        }
    }
}
