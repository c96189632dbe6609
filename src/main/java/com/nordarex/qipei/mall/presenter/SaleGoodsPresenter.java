/*
 * Requests one page of sale goods, optionally filtered by searchKey and upcCode, and hands the
 * result or an error message to a SaleGoodsListView.Listener. The request passes through response
 * and loading transformers and is bound to the activity's lifecycle before a RequestObserver
 * delivers it. Every path dereferences the view without a null check.
 */
package com.nordarex.qipei.mall.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mall.bean.SaleGoodsListModel;
import com.nordarex.qipei.mall.contract.SaleGoodsListView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class SaleGoodsPresenter {


    /**
     * Used without a null check in every callback, so the presenter needs a non-null listener.
     */
    private SaleGoodsListView.Listener view;
    private BaseActivity activity;

    public SaleGoodsPresenter(BaseActivity activity, SaleGoodsListView.Listener view) {
        this.view = view;
        this.activity = activity;
    }

    ;

    /**
     * showLoadingForCache is passed straight to the RequestObserver constructor and not used
     * anywhere else.
     */
    public void querySaleGoods(String searchKey, String upcCode, int pageNo, int pageSize, boolean showLoadingForCache) {
        RetailApiService service = ServiceFactory.create(RetailApiService.class);

        HashMap<String, String> params = new HashMap<>();
        // Page number and size are always sent as decimal text, for example pageNo 2 becomes "2",
        // with no range check.
        params.put("page", pageNo + "");
        params.put("pageSize", pageSize + "");
        // TextUtils.isEmpty is true for both null and "", so either leaves the key out of the
        // request entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        if (!TextUtils.isEmpty(upcCode)) {
            params.put("upcCode", upcCode);
        }

        // The parameter map is serialized to JSON text; with searchKey "abc" and no upcCode, the
        // map holds only page, pageSize and searchKey.
        service.getSaleGoodsList("oa.querySpotProductList", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<SaleGoodsListModel>(activity, activity, showLoadingForCache, true) {

                    @Override
                    public void onSuccess(SaleGoodsListModel data) {
                        onSaleGoodsLoaded(data);
                    }

                    // A null model counts as an error and produces the same message as a failed
                    // request.
                    public void onSaleGoodsLoaded(SaleGoodsListModel data) {
                        if (data != null) {
                            view.showSaleGoods(data);
                        } else {
                            view.showSaleGoodsError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    // Prints the stack trace for debugging, then gives the view only the generic
                    // network-error string.
                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        view.showSaleGoodsError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });


    }


}
