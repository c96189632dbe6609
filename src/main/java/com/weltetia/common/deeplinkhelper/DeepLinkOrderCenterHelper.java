/*
 * Starts the order-detail or order-list screen by passing one of two fixed hosts, with the
 * caller's bundle, directly to DeepLinkHelper; nothing is checked or added here.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.sdk.platform.lib.DeepLinkHelper;

/**
 * Opens the platform's order-center screens: an order's detail and the order list.
 */
public class DeepLinkOrderCenterHelper {
    /**
     * Each host selects one screen, and the bundle goes with it unchanged.
     */
    public static final String HOST_ORDER_DETAIL = "orderdetail";
    public static final String HOST_ORDER_LIST = "orderlist";

    /** The bundle carries the order (orderId, wjPin). */
    public static void startOrderDetail(Context context, Bundle bundle) {
        DeepLinkHelper.startActivityDirect(context, HOST_ORDER_DETAIL, bundle);
    }

    /** The bundle carries the order just placed (orderId, orderPrice). */
    public static void startOrderList(Context context, Bundle bundle) {
        DeepLinkHelper.startActivityDirect(context, HOST_ORDER_LIST, bundle);
    }
}
