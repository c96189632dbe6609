/*
 * Splits one answer into two independent parts, each read through its own getter. SizeBean is
 * nested inside the extension part, so readers reach it in two steps.
 */
package com.nordarex.qipei.mallnew.bean;

import java.util.List;

/**
 * Answer of MallApi.fetchProductDetail: an own goods' detail (pictures, name, stock, price, brand) and its
 * extension (colour, version, supplier, size).
 */
public class ProductDetailModel {
    /**
     * Either part may be absent from the answer and stay null, so readers must check each one
     * before use.
     */
    private SelfPurchaseSkuVOBean selfPurchaseSkuVO;
    private SelfPurchaseSkuExtendBean selfPurchaseSkuExtend;

    public SelfPurchaseSkuVOBean getSelfPurchaseSkuVO() {
        return selfPurchaseSkuVO;
    }

    public SelfPurchaseSkuExtendBean getSelfPurchaseSkuExtend() {
        return selfPurchaseSkuExtend;
    }

    public static class SelfPurchaseSkuVOBean {
        private List<String> skuImgs;
        private String skuName;
        /**
         * Both amount and sellPrice are doubles that read 0.0 when missing.
         */
        private double amount;
        private double sellPrice;
        private String brandName;

        public List<String> getSkuImgs() {
            return skuImgs;
        }

        public String getSkuName() {
            return skuName;
        }

        public double getAmount() {
            return amount;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public String getBrandName() {
            return brandName;
        }
    }

    public static class SelfPurchaseSkuExtendBean {
        private String color;
        private String skuVersion;
        private String supplier;
        /**
         * Nested one level deeper, so reading a length must get past two possible nulls:
         * selfPurchaseSkuExtend, then size.
         */
        private SizeBean size;

        public String getColor() {
            return color;
        }

        public String getSkuVersion() {
            return skuVersion;
        }

        public String getSupplier() {
            return supplier;
        }

        public SizeBean getSize() {
            return size;
        }
    }

    public static class SizeBean {
        /**
         * Plain doubles with no unit recorded here; missing values read 0.0.
         */
        private double length;
        private double width;
        private double height;

        public double getLength() {
            return length;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }
}
