/*
 * Queries the goods list from a large set of filter arguments, and runs keyword search, reporting
 * both to a GoodsListCallback. loadGoodsList turns each argument into a request key. It leaves out
 * ints and the long brandId when they equal -1, and leaves out strings, prices and the tag list
 * when they are null or empty. requestGoodsList then adds the common fields and serializes to
 * JSON. It calls GoodsApi through response, loading and lifecycle transformers. searchGoods uses a
 * separate service built by SxServiceFactory with a plain string map. The activity supplies the
 * lifecycle and the finishing check, while view receives the results.
 */
package com.nordarex.qipei.goods.contract;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.goods.bean.GoodsListBean;
import com.nordarex.qipei.goods.contract.GoodsCallbacks.GoodsListCallback;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.utils.LoginHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class GoodsPresenter {

    private BaseActivity activity;
    private GoodsListCallback view;

    public GoodsPresenter(BaseActivity activity, GoodsListCallback view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Always sent: departNo, pageNum, pageSize, purchaseType, sortField, sortType and the four
     * boolean flags; e.g. pageNumber 2, pageSize 20, backIndex -1 and targetId 57 add lastId 57
     * but no logicPageNum.
     */
    public void loadGoodsList(boolean showProgress, int pageNumber, int pageSize,
                              int pType, int schemeId, int ascendingOrder, int backIndex,
                              int targetId, String searchKey, String categoryOppom,
                              String brandOppom, String attrOppom, int firstCategoryId, int secondCategoryId, int thirdCategoryId,
                              long brandId, int tagId, BigDecimal minPrice, BigDecimal maxPriceName, BigDecimal minPriceCcx, BigDecimal maxPriceCcx,
                              final boolean isExclusive, final boolean isNew, final boolean isHotSale, boolean isLeaseBack, List<Integer> transforms){

        HashMap<String, Object> params = new HashMap<>(32);
        params.put("departNo", LoginHelper.getDepartNo());
        params.put("pageNum", pageNumber);
        params.put("pageSize", pageSize);
        params.put("purchaseType", pType);
        params.put("sortField", schemeId);
        params.put("sortType", ascendingOrder);

        if (backIndex != -1){
            params.put("logicPageNum", backIndex);
        }
        if (targetId != -1){
            params.put("lastId", targetId);
        }
        if (!TextUtils.isEmpty(searchKey)){
            params.put("keyword", searchKey);
        }
        if (!TextUtils.isEmpty(categoryOppom)){
            params.put("", categoryOppom);
        }
        if (!TextUtils.isEmpty(brandOppom)){
            params.put("", brandOppom);
        }
        if (!TextUtils.isEmpty(attrOppom)){
            params.put("", attrOppom);
        }
        if (firstCategoryId != -1){
            params.put("firstCategory", firstCategoryId);
        }
        if (secondCategoryId != -1){
            params.put("secondCategory", secondCategoryId);
        }
        if (thirdCategoryId != -1){
            params.put("thirdCategory", thirdCategoryId);
        }
        if (brandId != -1){
            params.put("brandId", brandId);
        }
        if (tagId != -1){
            params.put("prodSource", tagId);
        }

        // A null price on either side means no bound on that side.
        if(minPrice != null){
            params.put("minPrice", minPrice);
        }

        if(maxPriceName != null){
            params.put("maxPrice", maxPriceName);
        }

        // These four flags are sent on every call, false included, so the request always carries
        // an explicit value for each.
        params.put("isExclusive", isExclusive);
        params.put("isNew", isNew);
        params.put("isHot", isHotSale);
        params.put("isDiscountCoupon", isLeaseBack);

        // A non-null list is sent as tagIds even when it is empty.
        if(transforms != null){
            params.put("tagIds", transforms);
        }

        // The Ccx pair maps to profitRateFrom and profitRateTo, not to the price keys.
        if(minPriceCcx != null){
            params.put("profitRateFrom", minPriceCcx);
        }

        if(maxPriceCcx != null){
            params.put("profitRateTo", maxPriceCcx);
        }

        requestGoodsList(GoodsRequestKeys.listSkuSingle ,params, showProgress);
    }

    private void requestGoodsList(String functionId, HashMap<String, Object> params, final boolean showProgress){

        // A new service instance per request, followed by the same common fields as the filter
        // presenter.
        GoodsApi goodsApi = ServiceFactory.create(GoodsApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version","1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());

        String paramString = GsonUtils.toJson(params);
        // ResponseTransformer, then LoadingTransformer keyed by functionId, then bindToLifecycle,
        // all applied before subscribe; the activity is also given as RequestObserver's second
        // argument.
        goodsApi.getGoodsList(functionId, paramString)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<GoodsListBean>(activity, false, functionId))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<GoodsListBean>(activity, activity, showProgress, true) {
                    @Override
                    public void onSuccess(GoodsListBean response) {
                        handleGoodsList(response);
                    }

                    public void handleGoodsList(GoodsListBean bean){
                        if (activity.isFinishing()){
                            return;
                        }

                        LogUtils2.logDebug("GoodsPresenter", "");
                        // Results go to view, which can be an object other than the activity.
                        view.onGoodsListLoaded(functionId, bean);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (activity.isFinishing()){
                            return;
                        }

                        LogUtils2.logDebug("GoodsPresenter", "" + t.toString());
                        //服务端错误
                        view.onGoodsListFailed(functionId, "");
                    }
                });
    }

    /**
     * All paging arguments are strings; key, pagesize and page are always put, even when null,
     * while filt_type, expression_key and sort_type are skipped when empty.
     */
    public void searchGoods(boolean showProgress, String key, String filt_type, String expressionKey, String sort_type, String pagesize, String page){
        QipeiApi qipeiApi = SxServiceFactory.create(QipeiApi.class, "");
        // A null service ends the call with no callback to view.
        if(qipeiApi == null){
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        if (!TextUtils.isEmpty(filt_type)) params.put("filt_type", filt_type);
        if (!TextUtils.isEmpty(expressionKey)) params.put("expression_key", expressionKey);
        if (!TextUtils.isEmpty(sort_type)) params.put("sort_type", sort_type);

        params.put("pagesize", pagesize);
        params.put("page", page);
        qipeiApi.searchGoods(params)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<SearchDataBean>(activity, null, showProgress, true, false) {
                    @Override
                    public void onSuccess(SearchDataBean searchDataBean) {
                        handleSearch(searchDataBean);
                    }

                    public void handleSearch(SearchDataBean bean){
                        // Both outcomes report the fixed path string as the function id, and
                        // search has no finishing check, unlike the goods list.
                        view.onSearchSuccess("/appSecond/search", bean);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        //服务端错误
                        view.onSearchFailed("/appSecond/search", "");
                    }
                });


    }
}
