package com.nordarex.qipei.mallnew.util;

import android.text.TextUtils;

/**
 * 商品图片地址：服务端给的多为图片服务的相对路径，补全成可访问的地址
 */
public class UrlUtils {
    private static final String IMAGE_BASE_URL = "https://img.example/vip/";

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return IMAGE_BASE_URL + url;
    }
}
