/*
 * Fetches one level of stock categories from the server and hands the result to a CategoryView.
 * loadCategories builds the request body from the tenant id and parent id. requestCategories sends
 * it, ties the subscription to the activity's lifecycle, and turns a null body or a failure into a
 * localized error message for the view.
 */
package com.nordarex.qipei.stocknew.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.stocknew.bean.StockCategoryListBean;
import com.nordarex.qipei.stocknew.api.StockApi;
import com.nordarex.qipei.stocknew.api.StockApiPaths;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;

public class StockCategoryPresenter {
    private BaseActivity activity;
    private StockCategoryContract.CategoryView view;

    public StockCategoryPresenter(BaseActivity activity, StockCategoryContract.CategoryView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 加载分类数据
     * parentId 为负数时按 0 处理
     */
    public void loadCategories(int level, long parentId) {
        HashMap<String, Object> params = new HashMap<>();
        String tenantId=LoginHelper.getTenantId();
        if (!TextUtils.isEmpty(tenantId)){
            params.put("tenantId", tenantId);
        }
        // 处理 parentId 属性
        if (parentId < 0) {
            parentId = 0L;
        }
        params.put("parentId", parentId);
        // The map becomes the JSON request body; without a tenant id, only parentId is sent.
        String json = GsonUtils.toJsonSimple(params);
        requestCategories(StockApiPaths.CATEGORY_LIST, json);
    }

    private void requestCategories(String url, String json) {

        ServiceFactory.create(StockApi.class, "").getCategoryList(url, json)
                .compose(new ResponseTransformer<StockCategoryListBean>())
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<StockCategoryListBean>(activity, activity,false,true) {

                    @Override
                    public void onSuccess(StockCategoryListBean obj) {
                        handleCategories(obj);
                    }


                    public void handleCategories(StockCategoryListBean bean) {
                        // A successful response with a null body is shown as the no-category
                        // message rather than as an empty list.
                        if (bean != null) {
                            view.showCategories(bean);
                        } else {
                            view.showCategoryError(activity.getResources().
                                    getString(R.string.stock_no_category));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.d("=======","");
                        view.showCategoryError(activity.getResources().
                                getString(R.string.stock_net_error_try_later));
                    }
                });
    }
}
