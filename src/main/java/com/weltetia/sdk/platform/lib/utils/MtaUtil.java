/*
 * Builds analytics records for the platform screens and sends them through JDMaInterface. Page
 * views carry the page's class name and id. Cart additions send fixed event ids with the product
 * or pack id. Generic clicks pack every field into a string map. Null contexts are passed along
 * for events sent without one.
 */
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
        // page must not be null; its runtime class name becomes the page name.
        param.page_name = page.getClass().getName();
        param.map = new HashMap<>();
        param.map.put("page_param", pageParam);
        param.map.put("shop_id", shopId);
        JDMaInterface.sendPvData(context, null, param);
    }

    /** Records that a product went into the cart, for the order's attribution. */
    public static void onSaveProductOrderPage(String skuId) {
        // Passes null as the tag, so no sku_tag key is sent.
        onSaveProductOrderPageWithSkuTag(skuId, null);
    }

    /** The same, with the tag the product page gave the product. */
    public static void onSaveProductOrderPageWithSkuTag(String skuId, String skuTag) {
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = "ProductOrderPage";
        param.map = new HashMap<>();
        param.map.put("sku_id", skuId);
        // Only a non-null tag is added; an empty string is still sent.
        if (skuTag != null) {
            param.map.put("sku_tag", skuTag);
        }
        // This event is sent with no context and no page.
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

    /** A click of an event on a page, with its button, page, key event and parameters. */
    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc, Object page,
                                      String pageParam, String nextPageName, String shopId, String jsonParam) {
        ClickInterfaceParam param = new ClickInterfaceParam();
        param.event_id = eventId;
        // A null page gives an empty page id instead of failing.
        param.page_id = page == null ? "" : page.getClass().getName();
        param.map = new HashMap<>();
        // Null arguments are stored as null values, which a HashMap accepts.
        param.map.put("event_param", eventParam);
        param.map.put("event_func", eventFunc);
        param.map.put("page_param", pageParam);
        param.map.put("next_page_name", nextPageName);
        param.map.put("shop_id", shopId);
        param.map.put("json_param", jsonParam);
        JDMaInterface.sendClickData(context, null, param);
    }
}
