/*
 * Nests the rows two levels down, so a caller walks getData().getData() and must allow for either
 * level being null. Every price, rebate and profit field is a String as received, so any sum or
 * comparison needs parsing first. The number and preSales fields are ints that read 0 when absent.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class RankListDataBean {
    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Middle layer whose only content is the list; it is null when the answer has no data object.
     */
    public static class DataBeanX {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        /**
         * One product row, identified by its sku string.
         */
        public static class DataBean {
            private String sku;
            private String comRebate;
            private String goodsName;
            private String imageUrl;
            private String inRebate;
            private String nowPrice;
            private int number;
            private String preSalePrice;
            private String preSaleProfit;
            private int preSales;
            private String stationPrice;
            /**
             * False when the answer omits it, so an absent flag and an explicit false cannot be
             * told apart.
             */
            private boolean ifPurchase;

            public String getSku() {
                return sku;
            }

            public String getComRebate() {
                return comRebate;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getInRebate() {
                return inRebate;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public int getNumber() {
                return number;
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

            public String getStationPrice() {
                return stationPrice;
            }

            public boolean isIfPurchase() {
                return ifPurchase;
            }
        }
    }
}
