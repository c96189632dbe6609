/*
 * Declares no fields of its own and serves only as the enclosing type of the static nested
 * skuData. skuData holds a goods entry's texts, numbers and flags. Every numeric and flag field is
 * a boxed type, so an absent value is null rather than 0 or false.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of the home recommendation list: the goods of a page with their prices, rebates and tags.
 */
public class HomeRecommendGoodsBean {

    /**
     * A static nested class with a lowercase name, referenced as HomeRecommendGoodsBean.skuData.
     */
    public static class skuData {

        /**
         * The name and image link are strings; skuPrice is also a string, while the other prices
         * are Doubles.
         */
        private String skuImgUrl;
        private String skuName;
        private String skuPrice;
        /**
         * Integer, so null when absent; productType == 1 compares by value only after unboxing,
         * which throws NullPointerException on null.
         */
        private Integer productType;
        /**
         * Boxed Doubles; assigning getJdPrice() to a double throws NullPointerException when the
         * value was absent, so check for null first.
         */
        private Double purchasePrice;
        private Double jdPrice;
        private Double inRebate;
        /**
         * An Integer paired with the Double rebateSettingValue below; this class never combines
         * the two.
         */
        private Integer rebateSettingType;
        private Double rebateSettingValue;
        private Double comRebate;
        /**
         * Stored as received; nothing here computes it from the other prices or rebates.
         */
        private Double estimatedPrice;
        /**
         * An Integer here, while IndexQueryDetailsDataBean keeps prodSource as a String.
         */
        private Integer prodSource;
        /**
         * Boolean flags can be true, false or null; in a condition, if (getTask()) throws
         * NullPointerException on null, whereas Boolean.TRUE.equals(getTask()) treats null as
         * false.
         */
        private Boolean exclusive;
        private Boolean discountCoupon;
        private Boolean task;
        private Boolean promotion;
        private Boolean prototype;

        public String getSkuImgUrl() {
            return skuImgUrl;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public Integer getProductType() {
            return productType;
        }

        public Double getPurchasePrice() {
            return purchasePrice;
        }

        public Double getJdPrice() {
            return jdPrice;
        }

        public Double getInRebate() {
            return inRebate;
        }

        public Integer getRebateSettingType() {
            return rebateSettingType;
        }

        public Double getRebateSettingValue() {
            return rebateSettingValue;
        }

        public Double getComRebate() {
            return comRebate;
        }

        public Double getEstimatedPrice() {
            return estimatedPrice;
        }

        public Integer getProdSource() {
            return prodSource;
        }

        public Boolean getExclusive() {
            return exclusive;
        }

        public Boolean getDiscountCoupon() {
            return discountCoupon;
        }

        public Boolean getTask() {
            return task;
        }

        public Boolean getPromotion() {
            return promotion;
        }

        public Boolean getPrototype() {
            return prototype;
        }
    }
}
