/*
 * Lists entries and adds entries through two RetailApiService calls, reporting to a
 * CartView.CartCallback: queryStock fetches the list and addStock adds one unit of a SKU with a
 * serial code. Each call runs through ResponseTransformer and LoadingTransformer before a
 * RequestObserver. Failures print the stack trace and pass a string-resource message to the view,
 * which is used without a null check and so must be non-null.
 */
package com.nordarex.qipei.mall.presenter;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CartKuCunModel;
import com.nordarex.qipei.mall.contract.CartView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class StockPresenter {


    /**
     * Dereferenced in every callback without a check, so it must be non-null.
     */
    private CartView.CartCallback view;
    private BaseActivity activity;

    public StockPresenter(BaseActivity activity, CartView.CartCallback view) {
        this.view = view;
        this.activity = activity;
    }

    ;

    /**
     * Sends an empty parameter string; a null model or a failure both end in showCartListError
     * with the same message.
     */
    public void queryStock() {

        // Unlike addStock, this chain does not compose bindToLifecycle.
        ServiceFactory.create(RetailApiService.class)
                .getCartKuCun("oa.listCart", "")
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity))
                .subscribe(new RequestObserver<CartKuCunModel>(activity, activity, false, true) {

                    @Override
                    public void onSuccess(CartKuCunModel data) {
                        onStockLoaded(data);
                    }

                    // Either showCartList or showCartListError is called, so the view always gets
                    // exactly one of the two.
                    public void onStockLoaded(CartKuCunModel data) {
                        if (data != null) {
                            view.showCartList(data);
                        } else {
                            view.showCartListError(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        view.showCartListError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });

    }

    /**
     * skuId and serialCode go into the map as given, with no null or empty check.
     */
    public void addStock(String skuId,String  serialCode) {
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("serialCode", serialCode);
        // The count is fixed at "1", so each call adds a single unit and the method has no
        // quantity parameter.
        params.put("count", "1");

        // Uses getCartKuCunAlternate with the add method name; the LoadingTransformer gets an
        // extra true flag, and the stream is bound to the activity's lifecycle.
        service.getCartKuCunAlternate("oa.addCart", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, true))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<CartKuCunModel>(activity, activity, false, true) {

                    @Override
                    public void onSuccess(CartKuCunModel data) {
                        onStockAdded(data);
                    }

                    // Only a non-null model reaches showAddedCart; a null model produces no
                    // callback, so only onFail reports an error.
                    public void onStockAdded(CartKuCunModel data) {
                        if (data != null) {
                            if (data != null) {
                                view.showAddedCart(data);
                            } else {
                                view.showAddCartError(activity.getResources().getString(R.string.net_error_try_later));
                            }
                        }
                    }

                    // Prints the stack trace, then gives the view only the generic network-error
                    // string.
                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        view.showAddCartError(activity.getResources().getString(R.string.net_error_try_later));
                    }
                });
    }

}
