package com.weltetia.sdk.platform.lib.utils;

import android.content.Context;

import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.HashMap;

/**
 * The platform screens' analytics, sent through JDMaInterface.
 */
public class MtaUtil {
    /** A page view: the page's id and class name, with its parameters and shop. */
    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shopId) {
        PvInterfaceParam param = new PvInterfaceParam();
        param.page_id = pageId;
        param.page_name = page.getClass().getName();
        param.map = new HashMap<>();
        param.map.put("page_param", pageParam);
        param.map.put("shop_id", shopId);
        JDMaInterface.sendPvData(context, null, param);
    }

    /** Records that a product went into the cart, for the order's attribution. */
    public static void onSaveProductOrderPage(String skuId) {
        onSaveProductOrderPageWithSkuTag(skuId, null);
    }

    /** The same, with the tag the product page gave the product. */
    public static void onSaveProductOrderPageWithSkuTag(String skuId, String skuTag) {
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "ProductOrderPage";
        param.map = new HashMap<>();
        param.map.put("sku_id", skuId);
        if (skuTag != null) {
            param.map.put("sku_tag", skuTag);
        }
        JDMaInterface.sendClickData(null, null, param);
    }

    /** Records that a pack went into the cart, for the order's attribution. */
    public static void onSavePackOrderPage(String packId) {
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "PackOrderPage";
        param.map = new HashMap<>();
        param.map.put("pack_id", packId);
        JDMaInterface.sendClickData(null, null, param);
    }
}
