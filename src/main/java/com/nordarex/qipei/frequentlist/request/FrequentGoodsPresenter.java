/*
 * Requests pages of frequently purchased goods and the second-level category list, and reports the
 * results to a FrequentGoodsView. Each load builds a parameter map, serialises it to JSON with
 * GsonUtils and sends it with a fixed token string. The response passes through
 * ResponseTransformer, a LoadingTransformer keyed by that same token, and the activity's
 * bindToLifecycle, which ties the subscription to the activity's lifecycle. A non-null bean goes
 * to the matching show method; a null bean or a failure goes to the matching error method with an
 * empty message.
 */
package com.nordarex.qipei.frequentlist.request;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.frequentlist.bean.CatagoryListBean;
import com.nordarex.qipei.frequentlist.bean.FrequentGoodsListBean;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @功能描述 常购商品列表及二级分类请求
 */
public class FrequentGoodsPresenter {

    /**
     * The view receives every result. The activity serves as lifecycle owner, loading host and
     * observer context.
     */
    private FrequentGoodsView view;
    private BaseActivity activity;

    public FrequentGoodsPresenter(BaseActivity activity, FrequentGoodsView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * shopId and departNo are always sent. pageNum is sent only when page is at least 0, pageSize
     * only when positive, and secondCateId only for a non-empty list. For example, (1, 20, ["12"])
     * sends all five keys, while (-1, 0, null) sends only the first two.
     */
    public void loadFrequentGoods(int page, int pageSize, List<String> categoryIds) {
        RetailApiService api = ServiceFactory.create(RetailApiService.class, "");

        // The same string names the request and keys its loading indicator.
        String token = "often_purchase_goods_list";

        Map<String, Object> params = new HashMap<>();
        params.put("shopId", LoginHelper.getShopId());
        params.put("departNo", LoginHelper.getDepartNo());
        if (page >= 0) {
            params.put("pageNum", page);
        }
        if (pageSize > 0) {
            params.put("pageSize", pageSize);
        }
        if (categoryIds != null && categoryIds.size() > 0) {
            params.put("secondCateId", categoryIds);
        }
        String json = GsonUtils.toJson(params);

        api.getFrequentGoodsList(token, json)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true, token))
                .compose(activity.<FrequentGoodsListBean>bindToLifecycle())
                .subscribe(new RequestObserver<FrequentGoodsListBean>
                        (activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(FrequentGoodsListBean bean) {
                        handleGoods(bean);
                    }

                    // A null body counts as an error and is also logged.
                    public void handleGoods(FrequentGoodsListBean bean) {
                        if (bean != null) {
                            view.showGoods(bean);
                        } else {
                            view.showGoodsError("");
                            LogUtils2.logInfo("configTabList", "==== FrequentGoodsList null ===");
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // Failures report the same empty message as a null body, so the view
                        // cannot tell the two apart.
                        view.showGoodsError("");
                    }
                });
    }

    /**
     * One interface carries the callbacks for both requests, so an implementer must handle goods
     * and categories alike.
     */
    public interface FrequentGoodsView {
        public void showGoods(FrequentGoodsListBean bean);

        public void showGoodsError(String msg);

        public void showCategories(CatagoryListBean bean);

        public void showCategoryError(String msg);
    }

    /**
     * Sends an empty parameter map, serialised as an empty JSON object, through the same pipeline.
     */
    public void loadSecondCategories() {
        RetailApiService api = ServiceFactory.create(RetailApiService.class, "");

        String token = "often_purchase_second_cate";

        Map<String, Object> params = new HashMap<>();
        String json = GsonUtils.toJson(params);

        api.getCatagoryList(token, json)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true, token))
                .compose(activity.<CatagoryListBean>bindToLifecycle())
                .subscribe(new RequestObserver<CatagoryListBean>
                        (activity, activity, false, true, true) {
                    @Override
                    public void onSuccess(CatagoryListBean bean) {
                        handleCategories(bean);
                    }

                    public void handleCategories(CatagoryListBean bean) {
                        if (bean != null) {
                            view.showCategories(bean);
                        } else {
                            view.showCategoryError("");
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // A failure reports an empty error message to the view and writes a log
                        // line.
                        view.showCategoryError("");
                        LogUtils2.logInfo("homepagepopwin", "====popWinBean failed===");
                    }
                });
    }
}
