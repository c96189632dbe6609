/*
 * Returns null, empty text and anything starting with "http" unchanged, and prefixes everything
 * else with IMAGE_HOST; for example, "a/b.jpg" becomes IMAGE_HOST followed by "a/b.jpg".
 */
package com.nordarex.qipei.mallnew.util;

import android.text.TextUtils;

/**
 * Goods links: a relative image path gets the goods image host, as the goods lists prefix it.
 */
public class GoodsLinkHelper {
    private static final String IMAGE_HOST = "https://img.shop.example/vip/";

    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return IMAGE_HOST + path;
    }
}
