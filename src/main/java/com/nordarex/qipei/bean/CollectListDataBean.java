/*
 * Holds a page of collected goods as a status and message around a data object. That object's
 * inner data list holds one row per sku, with its name, image, prices, rebates and profit figures.
 * Most fields are read-only answer values; select alone has a setter, so it is the one row value
 * callers change after parsing.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class CollectListDataBean {
    private int status;
    private String msg;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Typed as ArrayList and returned as held, so a caller's edits change this bean's list; it
         * is null when the answer has no list.
         */
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String skuId;
            private String goodsName;
            private String imageUrl;
            private String nowPrice;
            private String stationPrice;
            private String preSalePrice;
            private String preSaleProfit;
            /**
             * preSales is the only count held as an int; the prices, rebates and rates around it
             * are strings, so any arithmetic on them needs parsing first.
             */
            private int preSales;
            private String inRebate;
            private String comRebate;
            private String comProfitRate;
            private boolean ifPurchase;
            private boolean ifCommission;
            /**
             * Starts false unless the answer sets it, and it is the only field in a row with a
             * setter, so it holds a row's picked state that callers may change at any time.
             */
            private boolean select;

            public String getSkuId() {
                return skuId;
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

            public String getPreSalePrice() {
                return preSalePrice;
            }

            public String getPreSaleProfit() {
                return preSaleProfit;
            }

            public int getPreSales() {
                return preSales;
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

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
