/*
 * Static helpers shared by cart code. The parsed configuration lives in one static field that
 * initCartConfigData replaces whole; text lookups read it and fall back to the caller's default
 * until it is loaded or when a key has no text. cartFull reads an add's result code and message on
 * the calling thread, then acts inside the activity's post, so the dialog or toast is shown from
 * there.
 */
package com.weltetia.common.cart;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.controller.ShoppingCartOpenController;
import com.weltetia.common.entity.cart.CartConfigInfo;
import com.weltetia.common.entity.cart.methodEntity.CartAddFullEntity;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

/**
 * The cart's shared helpers: the loaded configuration and its texts, the cart library's version, and the
 * handling of an add's answer when the cart is full.
 */
public class CartCommonUtil {
    private static final String CONFIG_FILE_NAME = "cart_config.json";
    /**
     * Null until initCartConfigData runs; each later call replaces the whole configuration.
     */
    private static CartConfigInfo cartConfigInfo;

    public static String getConfigFileName() {
        return CONFIG_FILE_NAME;
    }

    public static void initCartConfigData(JDJSONObject configJson) {
        cartConfigInfo = CartConfigInfo.parseConfigInfo(configJson);
    }

    /** The configured text for the key, else the default. */
    public static String getTextInfoWithDefaultValue(String key, String defaultValue) {
        // Read once into a local so the null checks and the lookup see the same object even if
        // initCartConfigData replaces it meanwhile.
        CartConfigInfo info = cartConfigInfo;
        if (info != null && info.cartConfigDetail != null && info.cartConfigDetail.textInfo != null) {
            String text = info.cartConfigDetail.textInfo.get(key);
            // An empty configured text counts as missing: with "" configured, ("title", "Cart")
            // still gives "Cart".
            if (text != null && text.length() > 0) {
                return text;
            }
        }
        return defaultValue;
    }

    /** The cart library is built into the app, so its version is the app's version code. */
    public static int getCartBundleVersionCode() {
        Context context = OpenApiHelper.getIApplicationContext().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager cannot find the app's package.
            return 0;
        }
    }

    /**
     * Handles an add's answer: a full cart (result code 1) opens the product page's full-cart dialog, a
     * success shows its message and refreshes the page; each only when the entity asks for it.
     */
    public static void cartFull(final CartAddFullEntity entity) {
        // Without an activity or a response there is nothing to show, so the call does nothing.
        if (entity == null || entity.activity == null || entity.cartResponse == null) {
            return;
        }
        final int resultCode = entity.cartResponse.getResultCode();
        final String message = ShoppingCartOpenController.getResultMsg(entity.cartResponse);
        entity.activity.post(new Runnable() {
            @Override
            public void run() {
                // Result 1 with isHandleFull shows the dialog when a listener is given, else the
                // message as a toast; result 0 with isHandleSuccess shows the toast and refreshes.
                // Any other code, or a flag that is off, shows nothing.
                if (resultCode == 1 && entity.isHandleFull) {
                    if (entity.pdShoppingCartListener != null) {
                        entity.pdShoppingCartListener.showCartFullDlg();
                    } else {
                        ToastUtils.showToast(entity.activity.getThisActivity(), message);
                    }
                } else if (resultCode == 0 && entity.isHandleSuccess) {
                    ToastUtils.showToast(entity.activity.getThisActivity(), message);
                    if (entity.pdShoppingCartListener != null) {
                        entity.pdShoppingCartListener.refreshPDView(true);
                    }
                }
            }
        });
    }
}
