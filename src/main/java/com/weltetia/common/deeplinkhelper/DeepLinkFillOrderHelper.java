/*
 * Starts the checkout screen by passing a fixed host and the caller's bundle straight to the
 * platform's DeepLinkHelper.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.sdk.platform.lib.DeepLinkHelper;

/**
 * Opens the platform's fill-order (checkout) screen.
 */
public class DeepLinkFillOrderHelper {
    /**
     * Passed unchanged as the deep-link host on every start.
     */
    public static final String HOST_FILL_ORDER = "fillorder";

    /** The bundle carries what the checkout is for; it may be null. */
    public static void startFillOrder(Context context, Bundle bundle) {
        DeepLinkHelper.startActivityDirect(context, HOST_FILL_ORDER, bundle);
    }
}
