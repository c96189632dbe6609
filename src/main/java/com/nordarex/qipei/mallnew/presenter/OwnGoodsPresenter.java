/*
 * Fetches one page of a store's own goods and passes it to an OwnGoodsView. Unlike the map-based
 * presenters, it builds an org.json JSONObject with a nested pageSubmit object for paging. It adds
 * the shop id and login type from LoginHelper, and adds each filter field only when that field is
 * non-empty. The JSON text goes to a MallApi created by the netNew ServiceFactory, then through
 * ResponseTransformer and LoadingTransformer to the observer. The observer shows the goods or a
 * network-error message.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.api.MallApi;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;
import com.nordarex.qipei.mallnew.contract.OwnGoodsContract.OwnGoodsView;
import com.nordarex.qipei.utils.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnGoodsPresenter {
    private Activity activity;
    private OwnGoodsView view;

    public OwnGoodsPresenter(Activity activity, OwnGoodsView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 加载门店自有商品
     */
    public void loadOwnGoods(String shopId, GoodsFilterBean filter, int pageIndex,
                             int numPerPage, boolean showLoading) {
        MallApi marketApi =
                ServiceFactory.create(MallApi.class, "");

        JSONObject params = new JSONObject();
        // Paging sits in its own nested object; for example, pageIndex 1 with numPerPage 10
        // produces pageSubmit {"pageNum":1,"totalSize":10} inside the request.
        JSONObject pageSubmit = new JSONObject();
        try {
            pageSubmit.put("pageNum", pageIndex);
            pageSubmit.put("totalSize", numPerPage);
            params.put("pageSubmit", pageSubmit);
            // The shop id and login type are read from LoginHelper at call time.
            params.put("shopId", LoginHelper.getShopId());
            params.put("loginType", LoginHelper.getLoginType());
            // A null filter leaves out every keyword, category and brand condition; empty strings
            // in a non-null filter are skipped the same way.
            if (null != filter) {
                if (!TextUtils.isEmpty(filter.getKeyword())) {
                    params.put("", filter.getKeyword());
                }
                if (!TextUtils.isEmpty(filter.getFirstCategoryId())) {
                    params.put("firstCategoryId", filter.getFirstCategoryId());
                }
                if (!TextUtils.isEmpty(filter.getSecondCategoryId())) {
                    params.put("secondCategoryId", filter.getSecondCategoryId());
                }
                if (!TextUtils.isEmpty(filter.getThirdCategoryId())) {
                    params.put("thirdCategoryId", filter.getThirdCategoryId());
                }
                if (!TextUtils.isEmpty(filter.getBrandId())) {
                    params.put("brandId", filter.getBrandId());
                }
            }
        } catch (JSONException e) {
            // A JSONException only prints its trace, and the request is still sent with whatever
            // keys were added before the exception.
            e.printStackTrace();
        }

        // params.toString() turns the object into compact JSON text for the request body.
        marketApi.fetchOwnGoods("",
                params.toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<OwnGoodsModel>(activity, false, true))
                .subscribe(new RequestObserver<OwnGoodsModel>(activity, null, showLoading, true) {
                    @Override
                    public void onSuccess(OwnGoodsModel result) {
                        handleOwnGoods(result);
                    }

                    public void handleOwnGoods(OwnGoodsModel result) {
                        // A null result shows the network-error string, exactly as a failure does.
                        if (null != result) {
                            view.showOwnGoods(result);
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
