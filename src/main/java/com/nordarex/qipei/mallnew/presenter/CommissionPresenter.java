/*
 * Fetches one page of commission goods, with optional location and filter conditions, and passes
 * the page to a CommissionView. The request map always carries the page index, the page size and
 * an onShelves value of 1. Every other condition is added only when it is non-empty. The map is
 * serialized to JSON, sent with a fixed gateway function id through RetailApiService, and passed
 * through ResponseTransformer and LoadingTransformer. A null result and a transport failure both
 * show the same net_error_try_later message.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.CommissionContract.CommissionView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommissionPresenter {
    private final String TAG = getClass().getCanonicalName();

    private BaseActivity activity;
    private CommissionView view;

    private ArrayList<Integer> poolTypes = new ArrayList<>(2);

    public CommissionPresenter(BaseActivity activity, CommissionView view) {
        this.activity = activity;
        this.view = view;

        poolTypes.add(2);
        poolTypes.add(3);
    }

    /**
     * 加载代销商品
     */
    public void loadCommissionGoods(String provinceId, String areaId, GoodsFilterBean filter, int pageIndex,
                                    int numPerPage, boolean showLoading) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        Map<String, String> params = new HashMap<>();
        // Paging values are sent as text; for example, page 3 with 20 items per page gives index 3
        // and pageSize 20.
        params.put("index", pageIndex + "");
        params.put("pageSize", numPerPage + "");
        // TextUtils.isEmpty is true for both null and empty strings, so a blank location id is
        // left out instead of being sent empty.
        if (!TextUtils.isEmpty(provinceId)) {
            params.put("", provinceId);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("", areaId);
        }

        // A null filter sends only paging, location and the shelf flag, which means the query
        // carries no category, brand or keyword condition.
        if (null != filter) {
            // Each filter field is sent only when non-empty, under a server key that differs from
            // its getter; for example, the keyword becomes skuidOrSkuName and the brand id becomes
            // brand.
            if (!TextUtils.isEmpty(filter.getKeyword())) {
                params.put("skuidOrSkuName", filter.getKeyword());
            }
            if (!TextUtils.isEmpty(filter.getFirstCategoryId())) {
                params.put("firstCategory", filter.getFirstCategoryId());
            }
            if (!TextUtils.isEmpty(filter.getSecondCategoryId())) {
                params.put("secondCategory", filter.getSecondCategoryId());
            }
            if (!TextUtils.isEmpty(filter.getThirdCategoryId())) {
                params.put("thirdCategory", filter.getThirdCategoryId());
            }
            if (!TextUtils.isEmpty(filter.getBrandId())) {
                params.put("brand", filter.getBrandId());
            }
        }

        // Sent on every request, whether or not a filter is given.
        params.put("onShelves", "1");

        apiService.getCommissionGoods("prod4api2gateway.api.gateway.prod.commission_product_by_pin",
                JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<CommissionGoodsModel>(activity, false, true))
                .subscribe(new RequestObserver<CommissionGoodsModel>(activity, null, showLoading, true) {
                    @Override
                    public void onSuccess(CommissionGoodsModel result) {
                        handleGoods(result);
                    }

                    public void handleGoods(CommissionGoodsModel result) {
                        // A null page shows the network-error string, the same as a failure, not a
                        // no-data message.
                        if (null != result) {
                            view.showGoods(result);
                        } else {
                            view.showError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }
}
