/*
 * Loads the goods category tree in two steps: the top categories for a source pool, then the
 * children of one category at a given level. Both methods build a string map, serialize it to JSON
 * and send it through a new RetailApiService. The reply runs through ResponseTransformer and
 * LoadingTransformer before it reaches the observer. Top-level results go to showCategories and
 * showError, while child results go to showSubCategories and showSubError, so the view receives
 * errors for the two lists through separate methods.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsCategoryModel;
import com.nordarex.qipei.mallnew.contract.CategoryContract.CategoryView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;
import java.util.Map;

public class CategoryPresenter {
    private Activity activity;
    private CategoryView view;

    public CategoryPresenter(Activity activity, CategoryView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 加载商品分类
     */
    public void loadCategories(String sourceType) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        Map<String, String> param = new HashMap<>();
        // The source type is sent under the pool key; the child request below uses the same key.
        param.put("pool", sourceType);
        apiService.getGoodsCategory("", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<GoodsCategoryModel>(activity, false, true))
                .subscribe(new RequestObserver<GoodsCategoryModel>(activity, null, false, true) {
                    @Override
                    public void onSuccess(GoodsCategoryModel result) {
                        handleCategories(result);
                    }

                    public void handleCategories(GoodsCategoryModel result) {
                        // A null top-level result shows the no_data string rather than a network
                        // error.
                        if (null != result) {
                            view.showCategories(result);
                        } else {
                            view.showError(activity.getResources().getString(R.string.no_data));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

    /**
     * 加载子级分类
     */
    public void loadSubCategories(String parentId, int level, String sourceType) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        Map<String, String> param = new HashMap<>();
        param.put("pid", parentId);
        // The level is sent as text; for example, level 2 becomes the string 2.
        param.put("level", level + "");
        param.put("pool", sourceType);
        apiService.getGoodsCategoryAlternate("prod4api2gateway.api.gateway.cate.other_cates_by_parent_by_pin",
                JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<GoodsCategoryModel>(activity, false, true))
                .subscribe(new RequestObserver<GoodsCategoryModel>(activity, null, false, true) {
                    @Override
                    public void onSuccess(GoodsCategoryModel result) {
                        handleSubCategories(result);
                    }

                    public void handleSubCategories(GoodsCategoryModel result) {
                        // A null child result is not reported as an error: null is still passed to
                        // showSubCategories, so the view must handle a null model.
                        if (null != result) {
                            view.showSubCategories(result);
                        } else {
                            view.showSubCategories((GoodsCategoryModel) null);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // A transport failure goes to showSubError, not showError, so the view can
                        // tell a failed child load apart from a failed top-level load.
                        view.showSubError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }
}
