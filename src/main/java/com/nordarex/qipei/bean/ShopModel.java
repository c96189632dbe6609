/*
 * Puts the rows one level inside page, so a caller reads getPage().getRows() and checks each step
 * for null.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read: one page of shops.
 */
public class ShopModel {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ShopInfoBean> rows;

        public List<ShopInfoBean> getRows() {
            return rows;
        }
    }
}
