/*
 * Requests the brands for a third-level category within a source pool and hands the answer to a
 * BrandListLoaderView. Both the category id and the pool type come from the filter. They go into a
 * string map that is serialized to JSON and sent, together with a fixed gateway function id,
 * through RetailApiService. ResponseTransformer and LoadingTransformer run before the observer,
 * which shows the brands, a no-data message or a network-error message.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.contract.BrandContract.BrandListLoaderView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;
import java.util.Map;

public class BrandListPresenter {
    private Activity activity;
    private BrandListLoaderView view;

    public BrandListPresenter(Activity activity, BrandListLoaderView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The filter must be non-null, since both getters run before the request is built; null field
     * values still go into the map.
     */
    public void loadBrandsByCategory(GoodsFilterBean filter) {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);

        Map<String, String> param = new HashMap<>();
        param.put("thirdCate", filter.getThirdCategoryId());
        param.put("poolType", filter.getSourceType());
        apiService.getGoodsBrand("prod4api2gateway.api.gateway.cate.queryBrandByThirdCate_by_pin",
                JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<GoodsBrandModel>(activity, false, true))
                .subscribe(new RequestObserver<GoodsBrandModel>(activity, null, false, true) {
                    @Override
                    public void onSuccess(GoodsBrandModel result) {
                        handleBrands(result);
                    }

                    public void handleBrands(GoodsBrandModel result) {
                        // A null body counts as an empty result and shows the no_data string
                        // rather than a network error.
                        if (null != result) {
                            view.showBrands(result);
                        } else {
                            view.showError(activity.getResources().getString(R.string.no_data));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A transport failure prints its trace and shows net_error_try_later, with
                        // no retry.
                        e.printStackTrace();
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }
}
