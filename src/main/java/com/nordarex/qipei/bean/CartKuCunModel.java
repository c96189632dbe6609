/*
 * Holds the outcome of a cart call: a success flag with a message, then the cart's total sku count
 * and its items. Nothing has a setter, so values come only from the answer and absent ones keep
 * Java defaults.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CartKuCunModel {
    /**
     * false when absent, so a missing flag reads as failure.
     */
    private boolean success;
    private String msg;
    private CartBean cart;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public CartBean getCart() {
        return cart;
    }

    public static class CartBean {
        /**
         * Stored apart from cartModelItem; nothing here sums the items, so the two need not agree.
         */
        private int skutotalNum;
        private List<CartModelItemBean> cartModelItem;

        public int getSkutotalNum() {
            return skutotalNum;
        }

        public List<CartModelItemBean> getCartModelItem() {
            return cartModelItem;
        }

        public static class CartModelItemBean {
            private String skuName;
            private String imageUrl;
            private int skuNum;
            private int stockNum;
            /**
             * isSelect and hasStock are ints, not booleans; their values are not interpreted here.
             */
            private int isSelect;
            /**
             * A String, so any arithmetic needs parsing first.
             */
            private String skuPrice;
            private int hasStock;

            public String getSkuName() {
                return skuName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public int getStockNum() {
                return stockNum;
            }

            public int getIsSelect() {
                return isSelect;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public int getHasStock() {
                return hasStock;
            }
        }
    }
}
