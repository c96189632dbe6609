/*
 * Opens the shopping cart screen through a deep-link host and can add products to the cart. show
 * copies two optional location values from the JSON params into a Bundle, starts the cart activity
 * with it and then reports completion to the listener. addCart reads a single SKU, a single pack,
 * or a JSON list of SKU ids from a Bundle. It builds summary lists from them and hands them to
 * ShoppingCartOpenController in one call.
 */
package com.weltetia.common.unification.router.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.controller.ShoppingCartOpenController;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.lib.DeepLinkHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JDCartModule implements IJDModule {
    /**
     * Deep-link host passed to DeepLinkHelper to start the cart screen.
     */
    public static final String HOST_SHOPPINGCART = "shoppingcart";

    @Override
    public void show(Context context, JSONObject params, Bundle extra, final CallBackListener callBackListener) {
        // Without a context nothing can be started, so the listener, if there is one, gets error
        // 703 and the method returns before any navigation.
        if (context == null) {
            if (callBackListener != null) {
                callBackListener.onError(703);
            }
            return;
        }

        Bundle bundle = null;
        // With null params the bundle stays null and the cart opens with no extras.
        if (params != null) {
            bundle = new Bundle();
            // optString yields an empty string for a missing key, so the empty checks below leave
            // absent values out of the bundle.
            String locationSkuId = params.optString("locationSkuId");
            String locationSkuPrice = params.optString("locationSkuPrice");

            if (!TextUtils.isEmpty(locationSkuId)) {
                bundle.putString("locationSkuId", locationSkuId);
            }

            if (!TextUtils.isEmpty(locationSkuPrice)) {
                bundle.putString("locationSkuPrice", locationSkuPrice);
            }
        }

        DeepLinkHelper.startActivityDirect(context, HOST_SHOPPINGCART, bundle);

        // Completion is reported right after the start call, not after the cart screen shows
        // anything.
        if (callBackListener != null) {
            callBackListener.onComplete();
        }
    }

    private static void addCart(Context context, Bundle params, Serializable extra, final CallBackListener callBackListener) {
        // Missing params or context makes the call return at once without touching the cart.
        if (params == null || context == null) {
            return;
        }
        String skuId = params.getString("skuId");
        String packsId = params.getString("packsId");
        String skuListString = params.getString("skuList");
        ArrayList<CartSkuSummary> skuList = null;
        // A non-empty skuId becomes a one-item list, and skuNum defaults to 1 when absent, so
        // skuId "42" alone yields one summary of 42 with quantity 1.
        if (!TextUtils.isEmpty(skuId)) {
            CartSkuSummary summary = new CartSkuSummary(skuId, params.getInt("skuNum", 1));
            skuList = new ArrayList<>();
            skuList.add(summary);
        }

        ArrayList<CartPackSummary> packSummaryList = null;
        // A pack is handled the same way, with packsNum defaulting to 1.
        if (!TextUtils.isEmpty(packsId)) {
            CartPackSummary skuSummary = new CartPackSummary(String.valueOf(packsId), Integer.valueOf(params.getInt("packsNum", 1)));
            packSummaryList = new ArrayList<>();
            packSummaryList.add(skuSummary);
        }

        // baseActivity stays null when the context is not a CompactBaseActivity, and that null is
        // what the controller receives.
        CompactBaseActivity baseActivity = null;
        if (context instanceof CompactBaseActivity) {
            baseActivity = (CompactBaseActivity) context;
        }
        // A direct SKU or pack takes precedence, and skuList is read only when both skuId and
        // packsId are empty.
        if (skuList != null || packSummaryList != null) {
            ShoppingCartOpenController.addMultiProductToCart(baseActivity, skuList, packSummaryList, new ShoppingCartOpenController.ShoppingMultiListener() {
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                @Override
                public void onEnd(CartResponse result) {
                    super.onEnd(result);
                }
            }, true, true, true);
        } else if (!TextUtils.isEmpty(skuListString)) {
            // skuList is a JSON array of id strings, each added with quantity 1 and empty entries
            // skipped; for example ["100","","200"] gives two summaries, 100 and 200.
            ArrayList<CartSkuSummary> tempSkuList = new ArrayList<>();
            try {
                JSONArray skuArray = new JSONArray(skuListString);
                if (skuArray.length() > 0) {
                    for (int i = 0; i < skuArray.length(); i++) {
                        String tempSkuId = skuArray.optString(i);
                        if (!TextUtils.isEmpty(tempSkuId)) {
                            tempSkuList.add(new CartSkuSummary(tempSkuId, 1));
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure is printed only when OKLog.D is set and is otherwise ignored.
                if (OKLog.D) {
                    e.printStackTrace();
                }
            }

            // If no id was collected, no cart call is made.
            if (tempSkuList.size() > 0) {
                ShoppingCartOpenController.addMultiProductToCart(baseActivity, tempSkuList, null, new ShoppingCartOpenController.ShoppingMultiListener() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onEnd(CartResponse result) {
                        super.onEnd(result);
                    }
                }, true, true, true);
            }
        }
    }
}
