/*
 * Starts the product detail screen through DeepLinkHelper. The caller either passes a ready bundle
 * or passes a sku id and a source, from which the bundle is built here.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.sdk.platform.lib.DeepLinkHelper;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;

/**
 * Opens the platform's product detail screen.
 */
public class DeeplinkProductDetailHelper {
    public static final String HOST_PRODUCT_DETAIL = "productdetail";

    /** The bundle names the product ("id") and how it is asked for. */
    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkHelper.startActivityDirect(context, HOST_PRODUCT_DETAIL, bundle);
    }

    /**
     * Builds the bundle the other overload expects, with the sku as a long under "id" and the
     * source as a Serializable under "sourceEntity", so both paths end in the same call.
     */
    public static void startProductDetail(Context context, long skuId, SourceEntityInfo sourceEntityInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", skuId);
        bundle.putSerializable("sourceEntity", sourceEntityInfo);
        startProductDetail(context, bundle);
    }
}
