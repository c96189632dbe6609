/*
 * Holds a parsed page of related goods: one image path prefix shared by the page and a list of
 * products, each with a long id, a name, an image path and a double price, read through getters
 * only.
 */
package com.nordarex.qipei.purchasecar.bean;

import java.util.List;

/**
 * The goods related to a cart promotion (fetchRelevantSku): a page of products and the prefix their
 * image paths are appended to.
 */
public class PurchaseCarRelevanceSkuBean {
    private String imgPathPrefix;
    private List<ProductInfoVo> pageList;

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public List<ProductInfoVo> getPageList() {
        return pageList;
    }

    /**
     * One product of the page; with no setters and no constructor arguments, its fields keep their
     * defaults (0, null, 0.0) unless they are set from outside the class's methods.
     */
    public static class ProductInfoVo {
        private long skuId;
        private String skuName;
        private String imgUrl;
        private double skuPrice;

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public double getSkuPrice() {
            return skuPrice;
        }
    }
}
