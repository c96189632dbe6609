/*
 * Holds a cart answer: a prefix for image paths and a cart info block with the checked amount,
 * several counts and the item list. All fields are read-only here, so values come only from the
 * answer and absent ones keep Java defaults.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CartPurchaseModel {
    private CartInfoBean cartInfo;
    /**
     * Kept apart from each item's imageUrl; nothing in this class joins the two.
     */
    private String imgPathPrefix;

    public CartInfoBean getCartInfo() {
        return cartInfo;
    }

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public static class CartInfoBean {
        private List<CartItemBean> itemBean;
        /**
         * Amount as text, not a number, so no rounding happens here; null when absent.
         */
        private String checkedAmount;
        /**
         * checkedSkuNum, checkedSkuKind, availableCount and allSkuNum are separate ints from the
         * answer; none is computed from itemBean, so they can disagree with a count of its
         * entries.
         */
        private int checkedSkuNum;
        private int checkedSkuKind;
        private int availableCount;
        private int allSkuNum;

        public List<CartItemBean> getItemBean() {
            return itemBean;
        }

        public String getCheckedAmount() {
            return checkedAmount;
        }

        public int getCheckedSkuNum() {
            return checkedSkuNum;
        }

        public int getCheckedSkuKind() {
            return checkedSkuKind;
        }

        public int getAvailableCount() {
            return availableCount;
        }

        public int getAllSkuNum() {
            return allSkuNum;
        }

        public static class CartItemBean {
            private String sku;
            private String skuName;
            private String imageUrl;
            private int skuNum;
            /**
             * finalLimit and maxPurchaseCount are both stored; nothing here checks skuNum against
             * either.
             */
            private int finalLimit;
            private int maxPurchaseCount;
            private boolean checked;
            /**
             * finalPrice and jdPrc are strings as received; nothing here compares or parses them.
             */
            private String finalPrice;
            private String jdPrc;
            private int itemStatus;

            public String getSku() {
                return sku;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public int getFinalLimit() {
                return finalLimit;
            }

            public int getMaxPurchaseCount() {
                return maxPurchaseCount;
            }

            public boolean isChecked() {
                return checked;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public String getJdPrc() {
                return jdPrc;
            }

            public int getItemStatus() {
                return itemStatus;
            }
        }
    }
}
