/*
 * Loads one page of the shop's stock list, with optional search text, category filters and
 * sorting, and delivers it to a StockListView. loadStockList turns the arguments into a JSON body
 * and skips the empty optional ones. requestStockList posts that body with a loading transformer
 * and a lifecycle binding, and reports a null body or a failure as a localized error.
 */
package com.nordarex.qipei.stocknew.presenter;

import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.stocknew.bean.StockListBean;
import com.nordarex.qipei.stocknew.api.StockApi;
import com.nordarex.qipei.stocknew.api.StockApiPaths;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;

public class StockListPresenter {


    private BaseActivity activity;
    private StockListContract.StockListView view;

    public StockListPresenter(BaseActivity activity, StockListContract.StockListView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadStockList(int pageNum, int pageSize,String sortKey,String order , String queryParam, String category1String,
                              String category2String, String category3String, String category4String) {
        HashMap<String, Object> params = new HashMap<>();
        String tenantId=LoginHelper.getTenantId();
        if (!TextUtils.isEmpty(tenantId)){
            params.put("tenantId", tenantId);
        }
        params.put("", LoginHelper.getShopId());
        // Each optional filter is sent only when it is non-empty, so null and "" both mean no
        // filter for that field.
        if (!TextUtils.isEmpty(queryParam)) {
            params.put("queryParam", queryParam);
        }

        if (!TextUtils.isEmpty(category1String)) {
            params.put("category1", category1String);
        }

        if (!TextUtils.isEmpty(category2String)) {
            params.put("category2", category2String);
        }

        if (!TextUtils.isEmpty(category3String)) {
            params.put("category3", category3String);
        }

        if (!TextUtils.isEmpty(category4String)) {
            params.put("category4", category4String);
        }
        if (!TextUtils.isEmpty(sortKey)) {
            params.put("sortKey", sortKey);
        }
        // Unlike the other options, order is always present in the body; when no order is given,
        // it is sent as an empty string.
        if (!TextUtils.isEmpty(order)) {
            params.put("order", order);
        } else {
            params.put("order", "");
        }

        // A negative pageNum leaves the key out entirely, while pageSize is always sent. For
        // example, loadStockList(-1, 20, ...) sends pageSize 20 and no pageNum.
        if (pageNum >= 0) {
            params.put("pageNum", pageNum);
        }
        params.put("pageSize", pageSize);
        String json = GsonUtils.toJsonSimple(params);
        requestStockList(StockApiPaths.STOCK_LIST, json);

    }

    private void requestStockList(String url, String json) {

        ServiceFactory.create(StockApi.class, "").getStockList(url, json)
                .compose(new ResponseTransformer<StockListBean>())
                .compose(new LoadingTransformer<StockListBean>(activity, false))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<StockListBean>(activity, activity,false,true) {

                    @Override
                    public void onSuccess(StockListBean obj) {
                        handleStockList(obj);
                    }


                    public void handleStockList(StockListBean bean) {
                        // A null body is reported with the same no-category string that the
                        // category presenter uses.
                        if (bean != null) {
                            view.showStockList(bean);
                        } else {
                            view.showStockError(activity.getResources().
                                    getString(R.string.stock_no_category));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showStockError(activity.getResources().
                                getString(R.string.stock_net_error_try_later));
                    }
                });
    }
}
