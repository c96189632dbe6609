/*
 * Holds a page of spot goods from a retail gateway answer: the overall count, a preUrl string and
 * the page's items. Each ListBean gives a sku's id, serial code, name, image, price and stock
 * balance.
 */
package com.nordarex.qipei.mall.bean;

import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class SaleGoodsListModel {
    /**
     * The count across all pages, not the size of list.
     */
    private int totalCount;
    private String preUrl;
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String skuId;
        /**
         * Kept beside skuId, since the sale settlement flow passes both.
         */
        private String serialCode;
        private String skuName;
        private String imagePath;
        private double skuPrice;
        /**
         * Taken as received; zero and negative values are not filtered here.
         */
        private int stockBalance;

        public String getSkuId() {
            return skuId;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public int getStockBalance() {
            return stockBalance;
        }
    }
}
