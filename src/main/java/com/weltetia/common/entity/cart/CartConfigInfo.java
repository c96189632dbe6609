/*
 * Reads the cart config response into a version number and a detail object built from the nested
 * config object; a null input gives null.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

public class CartConfigInfo {

    public int configVersion;
    public CartConfigDetail cartConfigDetail;

    public static CartConfigInfo parseConfigInfo(JDJSONObject configInfoJson) {
        if (configInfoJson == null) {
            return null;
        }
        CartConfigInfo info = new CartConfigInfo();
        info.configVersion = configInfoJson.optInt("configVersion");
        info.cartConfigDetail = CartConfigDetail.parseDetail(configInfoJson.optJSONObject("config"));
        return info;
    }
}
