/*
 * Sends cart requests through RetailApiService and reports the outcome to a CarView.CarCallback:
 * queryCart reads the cart and addToCart adds a SKU with a quantity. Each call passes through
 * ResponseTransformer and then a LoadingTransformer tied to the activity, and a RequestObserver's
 * onSuccess forwards to a helper that reacts only when the model and its cart info are non-null.
 * The activity is shared by every call for loading UI, observer setup and string resources, while
 * the view may be null and is checked before each callback.
 */
package com.nordarex.qipei.mall.presenter;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.mall.contract.CarView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class CartPresenter {

    /**
     * May be null; every callback checks it before use, so a presenter built without a view still
     * runs requests.
     */
    private CarView.CarCallback view;
    private BaseActivity activity;

    public CartPresenter(BaseActivity activity, CarView.CarCallback view) {
        this.view = view;
        this.activity = activity;
    }

    ;

    /**
     * Sends an empty parameter string with the cart-read method name; the result reaches the view
     * only through the success helper or onFail below.
     */
    public void queryCart() {

        ServiceFactory.create(RetailApiService.class, "wjinprod")
                .getCartPurchase("wjPurchase.purchase.cart.get", "")
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity))
                .subscribe(new RequestObserver<CartPurchaseModel>(activity, activity, false, true) {

                    @Override
                    public void onSuccess(CartPurchaseModel data) {
                        onCartLoaded(data);
                    }

                    // When data or its cart info is null, nothing is reported to the view, neither
                    // success nor failure.
                    public void onCartLoaded(CartPurchaseModel data) {
                        if (data != null) {
                            if(data.getCartInfo()!=null){
                                if (view != null) {
                                    view.queryCarInfoSuccess(data);
                                }
                            }
                        }

                    }

                    // The throwable itself is dropped; the view receives only the generic
                    // network-error string from resources.
                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.queryCarInfoFail(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }
                });

    }

    /**
     * skuId goes into the parameters as given with no check; only num is adjusted.
     */
    public void addToCart(String skuId, int num) {
        RetailApiService service = ServiceFactory.create(RetailApiService.class,"wjinprod");
        HashMap<String, String> params = new HashMap<>();
        params.put("skuId", skuId);
        // at least one item is always added
        if (num < 1) {
            // For example, num 0 or -3 both send "1".
            params.put("skuNum", "1");
        } else  {
            // num + "" turns the int into its decimal text, so num 5 sends "5".
            params.put("skuNum", num + "");
        }
        // Reuses getCartPurchase with the add method name; the parameter map is serialized to JSON
        // text, and the LoadingTransformer gets an extra true flag that queryCart does not pass.
        service.getCartPurchase("wjPurchase.purchase.cart.add", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, true))
                .subscribe(new RequestObserver<CartPurchaseModel>(activity, activity, true, true) {

                    @Override
                    public void onSuccess(CartPurchaseModel data) {
                        onCartLoaded(data);
                    }

                    // Same null guards as the query path, but with no view it shows a fixed toast
                    // text instead of staying silent.
                    public void onCartLoaded(CartPurchaseModel data) {
                        if (data != null) {
                            if(data.getCartInfo()!=null){
                                if (view != null) {
                                    view.addToCartSuccess(data);
                                } else {
                                    ToastUtils.show(activity,"加车成功");
                                }
                            }
                        }

                    }

                    // With no view, a failure gives no feedback, unlike success, which falls back
                    // to a toast.
                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.addToCartFail(activity.getResources().getString(R.string.net_error_try_later));
                        }
                    }
                });
    }

}
