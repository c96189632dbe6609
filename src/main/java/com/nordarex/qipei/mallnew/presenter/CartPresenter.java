/*
 * Drives the purchase cart: loading it, checking items, changing a quantity, deleting one item and
 * deleting several. Each public method only fills a string map and picks a function id, then hands
 * both to requestCart. requestCart serializes the map to JSON and sends it through a
 * RetailApiService created for the wjPurchase gateway. Every action's response has the same
 * CartPurchaseModel type and goes to showCart, so the view handles a single response shape for all
 * cart operations.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CartPurchaseModel;
import com.nordarex.qipei.mallnew.contract.CartView;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

public class CartPresenter {
    private BaseActivity activity;
    private CartView.Callback2 view;

    public CartPresenter(BaseActivity activity, CartView.Callback2 view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Sends an empty parameter map; only this call lets the caller choose showLoading, and every
     * other action passes true.
     */
    public void loadCart(boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        requestCart("wjPurchase.purchase.cart.get", params, showLoading);
    }

    public void checkCartItems(boolean checked, boolean checkAll, String cartItemIds) {
        HashMap<String, String> params = new HashMap<>();
        // When checkAll is true, the item ids are left out and only the two flags are sent; for
        // example, selecting the whole cart sends checked=true and checkAll=true.
        if (!checkAll) {
            params.put("", cartItemIds);
        }
        // Booleans are sent as the strings true or false.
        params.put("checked", checked + "");
        params.put("checkAll", checkAll + "");

        requestCart("wjPurchase.purchase.cart.check", params, true);
    }

    public void changeCartNum(String cartItemId, int newNum) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("", cartItemId);
        params.put("", newNum + "");

        requestCart("wjPurchase.purchase.cart.changeNum", params, true);
    }

    public void deleteCartItem(String cartItemId, int oldNum) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("", cartItemId);
        params.put("", oldNum + "");

        requestCart("wjPurchase.purchase.cart.del", params, true);
    }

    public void batchDeleteCartItems(String cartItemIds) {
        // A null or empty id string returns at once, with no request and no view callback.
        if (!TextUtils.isEmpty(cartItemIds)) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("", cartItemIds);

            requestCart("wjPurchase.purchase.cart.batchdel", params, true);
        }
    }

    /**
     * Shared by every cart action; the activity is passed to the observer twice, as context and as
     * its second argument. A null result skips showCart without reporting anything. A failure
     * passes the throwable's message, which may be null, to showError.
     */
    private void requestCart(String functionId, HashMap<String, String> params, boolean showLoading) {
        RetailApiService RetailApiService =
                ServiceFactory.create(RetailApiService.class, "wjPurchase");
        RetailApiService.getCartPurchase(functionId, JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<CartPurchaseModel>(activity))
                .subscribe(new RequestObserver<CartPurchaseModel>(activity, activity, showLoading, true) {
                    @Override
                    public void onSuccess(CartPurchaseModel result) {
                        handleCart(result);
                    }

                    public void handleCart(CartPurchaseModel result) {
                        if (null != result) {
                            view.showCart(result);
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        view.showError(error.getMessage());
                    }
                });

    }
}
