/*
 * Holds a page of products from a retail gateway answer. Each ProductListBean carries a sku's
 * name, picture, prices, rebate and its source, stock and purchase figures. Callers read it
 * through getters only.
 */
package com.nordarex.qipei.mall.bean;

import java.math.BigDecimal;
import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class NewProductListModel {
    /**
     * Null when the answer has no list.
     */
    private List<ProductListBean> productList;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {
        private String skuid;
        private String skuName;
        private String productPicture;
        /**
         * shopPrice and rebate come as doubles while jdPrice is a BigDecimal, so callers must not
         * mix them without converting.
         */
        private double shopPrice;
        private BigDecimal jdPrice;
        private double rebate;
        /**
         * The rebate as ready-made text, apart from the numeric rebate field.
         */
        private String rebateText;
        private int productSource;
        private int stockStatus;
        /**
         * Taken as received; no range is checked here.
         */
        private int availablePurchases;

        public String getSkuid() {
            return skuid;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getProductPicture() {
            return productPicture;
        }

        public double getShopPrice() {
            return shopPrice;
        }

        public BigDecimal getJdPrice() {
            return jdPrice;
        }

        public double getRebate() {
            return rebate;
        }

        public String getRebateText() {
            return rebateText;
        }

        public int getProductSource() {
            return productSource;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        public int getAvailablePurchases() {
            return availablePurchases;
        }
    }
}
