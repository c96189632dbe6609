/*
 * Requests one page of newly stocked products from RetailApiService and passes the result to a
 * NewProductListView. loadNewProducts turns the sort key, the page values and any non-empty filter
 * fields into a string map. It serializes the map to JSON and sends it with the
 * wjinprod.profitSort.newInproduct method name. The reply passes through response, loading and
 * lifecycle transformers before a RequestObserver reports success or failure.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mall.bean.NewProductListModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.newproduct.NewProductListView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class NewProductListPresenter {
    private BaseActivity activity;
    private NewProductListView view;

    public NewProductListPresenter(BaseActivity act, NewProductListView v){
        activity = act;
        view = v;
    }
    /**
     * Fixed entries are page set to the text true, channel 3 and onShelves 1; pageNum 2 with
     * pageSize 20 sends index 2 and pageSize 20, all as strings.
     */
    public void loadNewProducts(String sort, GoodsFilterBean filterInfo, int pageNum, int pageSize, boolean isShowLoading ){
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class, "wjinprod");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page",String.valueOf(true));
        paramsMap.put("index",pageNum + "");
        paramsMap.put("pageSize",pageSize + "");
        paramsMap.put("channel","3");
        // TextUtils.isEmpty treats null and empty alike, so a missing sort key or filter field is
        // left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(sort)) {
            paramsMap.put("sort",sort);
        }
        // A null filter sends only the paging, channel, sort and shelf entries.
        if (filterInfo != null) {
            if (!TextUtils.isEmpty(filterInfo.getKeyword())) {
                paramsMap.put("skuidOrSkuName",filterInfo.getKeyword());
            }
            if (!TextUtils.isEmpty(filterInfo.getFirstCategoryId())) {
                paramsMap.put("firstCategory",filterInfo.getFirstCategoryId());
            }
            if (!TextUtils.isEmpty(filterInfo.getSecondCategoryId())) {
                paramsMap.put("secondCategory",filterInfo.getSecondCategoryId());
            }
            if (!TextUtils.isEmpty(filterInfo.getThirdCategoryId())) {
                paramsMap.put("thirdCategory",filterInfo.getThirdCategoryId());
            }
            if (!TextUtils.isEmpty(filterInfo.getBrandId())) {
                paramsMap.put("brand",filterInfo.getBrandId());
            }
        }
        paramsMap.put("onShelves", "1");
        apiService.getNewProductList("wjinprod.profitSort.newInproduct",JsonUtils.toJson(paramsMap).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<NewProductListModel>(activity,null,isShowLoading,true) {
                    @Override
                    public void onSuccess(NewProductListModel t) {
                        showProducts(t);
                    }

                    @Override
                    public void onFail(Throwable o) {
                        o.printStackTrace();
                        view.onProductsFailed(activity.getResources().getString(R.string.net_error_try_later));
                    }
                    public void showProducts(NewProductListModel model) {
                        // A non-null model is passed on as it is, with no status check; only a
                        // null reply becomes a failure, with a fixed message.
                        if(model!=null){
                            view.onProductsLoaded(model);
                        } else {
                            view.onProductsFailed("采购车是空的，快来加购试试吧！");
                        }
                    }
                });
    }
}
