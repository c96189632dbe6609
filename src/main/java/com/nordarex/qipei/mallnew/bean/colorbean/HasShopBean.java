/*
 * Holds one flag; result reads false when the answer omits it, the same as having no shop.
 */
package com.nordarex.qipei.mallnew.bean.colorbean;

/**
 * Answer bean of MallApi.fetchHasShop (whether the user has a shop); it holds the fields its callers read.
 */
public class HasShopBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
