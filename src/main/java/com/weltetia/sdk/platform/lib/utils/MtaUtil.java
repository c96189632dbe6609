package com.weltetia.sdk.platform.lib.utils;

import android.content.Context;

import com.weltetia.jdma.JDMaInterface;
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
}
