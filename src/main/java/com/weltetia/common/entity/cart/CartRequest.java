/*
 * Carries one cart call: its operation list, the common parameters, display flags, and the helper
 * and view used to run it. The common part is created with the request and never replaced. The
 * request helper is made on first get when none was set. The loading view and the no-response flag
 * are only stored for the code that sends the request.
 */
package com.weltetia.common.entity.cart;

import android.view.ViewGroup;

import com.weltetia.common.utils.CartHttpCacheUtil;

import java.util.ArrayList;

/**
 * A cart request: its operations, whether the server may answer without the cart, how the user is told
 * (isNotify: failures shown; isEffect: loading shown), and the request helper and loading view it runs with.
 */
public class CartRequest {
    public boolean isNotify;
    public boolean isEffect;
    /**
     * Cache use stays on unless a caller turns it off.
     */
    public boolean isNeedCache = true;
    public boolean isTouch;
    /**
     * These text fields start empty, not null.
     */
    public String replaceSkus = "";
    public String refer = "";
    public String response = "";

    private final CartRequestCommon cartCommon = new CartRequestCommon();
    private ArrayList<CartRequestOperate> cartOperates;
    private boolean noResponse;
    private CartHttpCacheUtil modelGroupUtil;
    private ViewGroup loadingViewRoot;

    public CartRequest() {
    }

    /**
     * A null operation gives an empty list, never a null one.
     */
    public CartRequest(CartRequestOperate operate) {
        cartOperates = new ArrayList<>();
        if (operate != null) {
            cartOperates.add(operate);
        }
    }

    public CartRequest(ArrayList<CartRequestOperate> operates) {
        // The list is kept as given, not copied, so later changes by the caller show here; the
        // no-argument constructor leaves the list null.
        cartOperates = operates;
    }

    public CartRequestCommon getCartCommon() {
        return cartCommon;
    }

    public ArrayList<CartRequestOperate> getCartOperates() {
        return cartOperates;
    }

    public void setNoResponse(boolean noResponse) {
        this.noResponse = noResponse;
    }

    public boolean getNoResponse() {
        return noResponse;
    }

    /** The request helper; one is made when none was set. */
    public CartHttpCacheUtil getModelGroupUtil() {
        if (modelGroupUtil == null) {
            modelGroupUtil = new CartHttpCacheUtil();
        }
        return modelGroupUtil;
    }

    public void setModelGroupUtil(CartHttpCacheUtil modelGroupUtil) {
        this.modelGroupUtil = modelGroupUtil;
    }

    public ViewGroup getLoadingViewRoot() {
        return loadingViewRoot;
    }

    public void setLoadingViewRoot(ViewGroup loadingViewRoot) {
        this.loadingViewRoot = loadingViewRoot;
    }
}
