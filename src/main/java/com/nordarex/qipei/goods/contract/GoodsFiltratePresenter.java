/*
 * Loads the category, brand and tag data for the goods filter and sends each result to the hosting
 * Activity. On every callback the Activity is cast to FiltrateCallback, so it must implement that
 * interface or the cast throws. The category and brand loaders build a parameter map. A private
 * request method then adds the login type, version, source and a new random requestId, serializes
 * the map to JSON and calls GoodsApi. The tag loader adds those fields itself and hands the ready
 * JSON to requestTags. Results are not delivered once the Activity is finishing.
 */
package com.nordarex.qipei.goods.contract;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.bean.TagListBean;
import com.nordarex.qipei.goods.contract.GoodsCallbacks.FiltrateCallback;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class GoodsFiltratePresenter {

    /**
     * Serves both as the context handed to RequestObserver and as the FiltrateCallback target.
     */
    private Activity activity;

    public GoodsFiltratePresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * level is always sent, but cateId only when firstCategory is non-empty, so level 1 with a
     * null category sends just the level.
     */
    public void loadCategoryList(int level, String firstCategory){
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("level", level);
        if (!TextUtils.isEmpty(firstCategory)){
            params.put("cateId", firstCategory);
        }

        // Category loading runs without a progress display.
        requestCategories(GoodsRequestKeys.listCategory, params, false);
    }

    /**
     * All three ids are put as given, with no empty check, unlike the category loader.
     */
    public void loadBrandList(String firstCategorId, String secondCategoryId, String thirdCategoryId){
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("firstCategory", firstCategorId);
        params.put("secondCategory", secondCategoryId);
        params.put("thirdCategory", thirdCategoryId);

        requestBrands(GoodsRequestKeys.listBrand, params, false);
    }

    /**
     * 标签查询接口
     */
    public void loadTagList(){
        // The common fields are added here because requestTags takes a finished JSON string rather
        // than a map; each call gets a new requestId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version","1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());
        params.put("venderId", 1);
        params.put("status", 1);
        params.put("", 1);

        String body = GsonUtils.toJson(params);
        requestTags(GoodsRequestKeys.tagsList, body);

    }

    /**
     * The common fields are written into the caller's map before serializing, so that map holds
     * them afterwards.
     */
    private void requestCategories(String funcId, HashMap<String, Object> params, final boolean showProgress){

        // A new service instance is created for every request.
        GoodsApi goodsApi = ServiceFactory.create(GoodsApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version","1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());

        String paramString = GsonUtils.toJson(params);
        goodsApi.getCategoryList(funcId, paramString)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<GoodsCategoryListBean>(activity, null, showProgress, true) {
                    @Override
                    public void onSuccess(GoodsCategoryListBean responseBody) {
                        handleCategories(responseBody);
                    }

                    public void handleCategories(GoodsCategoryListBean bean){
                        // Once the Activity is finishing, a late response is dropped rather than
                        // sent to the closing screen.
                        if (activity.isFinishing()){
                            return;
                        }

                        // Only code 0 reaches onCategoriesLoaded; any other code produces no
                        // callback at all.
                        if (bean.getCode() == 0) {
                            LogUtils2.logDebug("GoodsFiltratePresenter", "");
                            ((FiltrateCallback) activity).onCategoriesLoaded(funcId, bean);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (activity.isFinishing()){
                            return;
                        }

                        // The Throwable goes only to the debug log; the callback receives an empty
                        // error string.
                        LogUtils2.logDebug("GoodsFiltratePresenter", "" + t.toString());
                        //服务端错误
                        ((FiltrateCallback) activity).onCategoriesFailed(funcId, "");
                    }
                });
    }

    private void requestBrands(String funcId, HashMap<String, Object> params, final boolean showProgress){

        GoodsApi goodsApi = ServiceFactory.create(GoodsApi.class, "");
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version","1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());

        String paramString = GsonUtils.toJson(params);
        goodsApi.getBrandList(funcId, paramString)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<GoodsBrandListBean>(activity, null, showProgress, true) {
                    @Override
                    public void onSuccess(GoodsBrandListBean responseBody) {
                        handleBrands(responseBody);
                    }

                    // Brands are delivered without any check of a response code, unlike
                    // categories.
                    public void handleBrands(GoodsBrandListBean bean){
                        if (activity.isFinishing()){
                            return;
                        }

                        LogUtils2.logDebug("GoodsFiltratePresenter", "");
                        ((FiltrateCallback) activity).onBrandsLoaded(funcId, bean);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (activity.isFinishing()){
                            return;
                        }

                        LogUtils2.logDebug("GoodsFiltratePresenter", "" + t.toString());
                        //服务端错误
                        ((FiltrateCallback) activity).onBrandsFailed(funcId, "");
                    }
                });
    }


    private void requestTags(String funcId, String body){
        // Progress display is always off for tags.
        ServiceFactory.create(GoodsApi.class, "").getTagList(funcId, body)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<TagListBean>(activity, null, false, true) {
                    @Override
                    public void onSuccess(TagListBean response) {
                        handleTagList(response);
                    }

                    public void handleTagList(TagListBean bean){
                        if (activity.isFinishing()){
                            return;
                        }

                        LogUtils2.logDebug("GoodsFiltratePresenter", "");
                        ((FiltrateCallback) activity).onTagsLoaded(bean);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        if (activity.isFinishing()){
                            return;
                        }

                        // A tag failure is reported as onTagsLoaded(null), so the callback must
                        // accept a null bean.
                        LogUtils2.logDebug("GoodsFiltratePresenter", "" + t.toString());
                        //服务端错误
                        ((FiltrateCallback) activity).onTagsLoaded(null);
                    }
                });
    }

}
