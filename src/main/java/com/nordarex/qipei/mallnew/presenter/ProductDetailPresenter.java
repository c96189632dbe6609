package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;

import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.NetNewActivityTransformer;
import com.jd.rx_net_login_lib.netNew.NetNewServiceFactory;
import com.jd.rx_net_login_lib.util.JsonHelper;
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
        MallApi mallApi = NetNewServiceFactory.create(MallApi.class, "");

        Map<String, String> param = new HashMap<>();

        param.put("url", "");
        param.put("", skuId);
        param.put("shopId", LoginHelper.getShopId());
        param.put("address", "address");
        param.put("loginType", LoginHelper.getLoginType() + "");

        mallApi.fetchProductDetail("",
                JsonHelper.toJson(param).toString())
                .compose(new NetTransformer<>())
                .compose(new NetNewActivityTransformer<ProductDetailModel>(activity, false, true))
                .subscribe(new RequestObserver<ProductDetailModel>(activity, null, true, true) {
                    @Override
                    public void onSuccess(ProductDetailModel result) {
                        handleProductDetail(result);
                    }

                    public void handleProductDetail(ProductDetailModel result) {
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
