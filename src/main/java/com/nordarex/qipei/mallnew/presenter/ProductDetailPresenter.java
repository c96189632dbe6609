/*
 * Loads the detail of one product by sku id and passes it to a ProductDetailView. The request map
 * holds the sku id along with the current shop id and login type from LoginHelper. It is
 * serialized to JSON and sent through a MallApi created by the netNew ServiceFactory, then passed
 * through ResponseTransformer and LoadingTransformer. The observer shows the detail or a
 * network-error message. Unlike the list presenters, it always passes true as the observer's third
 * argument rather than a caller's choice.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.api.MallApi;
import com.nordarex.qipei.mallnew.bean.ProductDetailModel;
import com.nordarex.qipei.mallnew.contract.ProductDetailContract.ProductDetailView;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailPresenter {
    private Activity activity;
    private ProductDetailView view;

    public ProductDetailPresenter(Activity activity, ProductDetailView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadProductDetail(String skuId) {
        MallApi mallApi = ServiceFactory.create(MallApi.class, "");

        Map<String, String> param = new HashMap<>();

        param.put("url", "");
        param.put("", skuId);
        param.put("shopId", LoginHelper.getShopId());
        // The address key is always sent with the literal word address as its value.
        param.put("address", "address");
        // Concatenation turns the login type into text whatever its type; a null object value
        // becomes the text null.
        param.put("loginType", LoginHelper.getLoginType() + "");

        mallApi.fetchProductDetail("",
                JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<ProductDetailModel>(activity, false, true))
                .subscribe(new RequestObserver<ProductDetailModel>(activity, null, true, true) {
                    @Override
                    public void onSuccess(ProductDetailModel result) {
                        handleProductDetail(result);
                    }

                    public void handleProductDetail(ProductDetailModel result) {
                        // A null result and a request failure both end in showError with the
                        // net_error_try_later string.
                        if (null != result) {
                            view.showProductDetail(result);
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
