/*
 * Holds a page of commission goods from a retail gateway answer. index and pageCount carry the
 * paging position. jdItemDetail and jdItemPrefix are two strings given with the page. pageList
 * holds the goods, and each item carries names, an image, several prices, commission settings,
 * stock and two flags.
 */
package com.nordarex.qipei.mallnew.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class CommissionGoodsModel {
    /**
     * index and pageCount are taken as received; paging checks belong to the caller.
     */
    private int index;
    private int pageCount;
    private String jdItemDetail;
    private String jdItemPrefix;
    private List<PageListBean> pageList;

    public int getIndex() {
        return index;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getJdItemDetail() {
        return jdItemDetail;
    }

    public String getJdItemPrefix() {
        return jdItemPrefix;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    /**
     * Serializable so an item can be put into an Intent or Bundle as a whole.
     */
    public static class PageListBean implements Serializable {
        /**
         * skuid, name, imagePath and price have setters, so callers can fill or overwrite them
         * after parsing; the other fields are read-only.
         */
        private String skuid;
        private String skuName;
        private String name;
        private String imagePath;
        /**
         * Prices come in two types: double for price, jdPrc and finalPrice, and BigDecimal for
         * jdPrice and controlPrice.
         */
        private double price;
        private BigDecimal jdPrice;
        private double jdPrc;
        private double finalPrice;
        /**
         * An int setting read beside commissionPercentage and controlPrice; its values are not
         * checked here.
         */
        private int commissionControl;
        private double commissionPercentage;
        private BigDecimal controlPrice;
        private int stock;
        private boolean idself;
        private boolean showSensitiveInfo;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public BigDecimal getJdPrice() {
            return jdPrice;
        }

        public double getJdPrc() {
            return jdPrc;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public int getCommissionControl() {
            return commissionControl;
        }

        public double getCommissionPercentage() {
            return commissionPercentage;
        }

        public BigDecimal getControlPrice() {
            return controlPrice;
        }

        public int getStock() {
            return stock;
        }

        public boolean isIdself() {
            return idself;
        }

        public boolean isShowSensitiveInfo() {
            return showSensitiveInfo;
        }
    }
}
