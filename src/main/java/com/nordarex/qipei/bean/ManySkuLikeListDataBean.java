/*
 * Wraps a status and a DataBeanX holding an ArrayList of goods rows. Most row fields are read-only
 * values from the answer. skuNum, skuMinNum, skuMaxNum and showLayout have setters, so a screen
 * can keep its own count and open state on the same object it shows.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class ManySkuLikeListDataBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Null when absent; the getter returns this list itself, so adding or removing rows
         * through it changes the bean.
         */
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        /** One recommended goods: its prices and rebates, purchase and commission flags, the cart quantity limits and whether its quantity row is open. */
        public static class DataBean {
            private String sku;
            private String goodsName;
            private String imageUrl;
            /**
             * Prices, rebates and rates are strings; arithmetic on them needs parsing, and a null
             * or non-numeric value throws.
             */
            private String nowPrice;
            private String stationPrice;
            private String inRebate;
            private String comRebate;
            private String comProfitRate;
            private String preSalePrice;
            private String preSaleProfit;
            /**
             * preSales is an int count, unlike preSalePrice and preSaleProfit, which are text.
             */
            private int preSales;
            /**
             * The setters store any int, and nothing here keeps skuMinNum <= skuNum <= skuMaxNum.
             * Code that steps the count must clamp it itself: with min 1 and max 5, a step up from
             * 5 must stay at 5.
             */
            private int skuNum;
            private int skuMinNum;
            private int skuMaxNum;
            private boolean ifPurchase;
            private boolean ifCommission;
            /**
             * showLayout starts false and is changed through setShowLayout.
             */
            private boolean showLayout;

            public String getSku() {
                return sku;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public String getStationPrice() {
                return stationPrice;
            }

            public String getInRebate() {
                return inRebate;
            }

            public String getComRebate() {
                return comRebate;
            }

            public String getComProfitRate() {
                return comProfitRate;
            }

            public String getPreSalePrice() {
                return preSalePrice;
            }

            public String getPreSaleProfit() {
                return preSaleProfit;
            }

            public int getPreSales() {
                return preSales;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public void setSkuNum(int skuNum) {
                this.skuNum = skuNum;
            }

            public int getSkuMinNum() {
                return skuMinNum;
            }

            public void setSkuMinNum(int skuMinNum) {
                this.skuMinNum = skuMinNum;
            }

            public int getSkuMaxNum() {
                return skuMaxNum;
            }

            public void setSkuMaxNum(int skuMaxNum) {
                this.skuMaxNum = skuMaxNum;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public boolean isShowLayout() {
                return showLayout;
            }

            public void setShowLayout(boolean showLayout) {
                this.showLayout = showLayout;
            }
        }
    }
}
