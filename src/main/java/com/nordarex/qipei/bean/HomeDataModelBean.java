/*
 * Wraps a status, a msg and a data object holding actType and a goods list. All nested classes are
 * Serializable, so the whole tree can be serialized inside DisPlayDataBean. A field of a
 * non-Serializable type would make that throw NotSerializableException. Most goods fields have
 * getters only. The quantity fields and showLayout also have setters, so code can adjust a parsed
 * item in place.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of an app-host call: status 200 is success, msg tells why not, data is the answer. actType picks the goods layout (1 normal, 2 discount, 3 group).
 */
public class HomeDataModelBean implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * getGoodsList has no setter, so the list is replaced only by re-parsing; its items can still
     * be changed through their own setters.
     */
    public static class DataBean implements Serializable {
        /**
         * An int that defaults to 0 when absent, a value outside the three layouts listed above.
         */
        private int actType;
        /**
         * null rather than empty when absent, so callers need a null check before looping.
         */
        private ArrayList<GoodsListBean> goodsList;

        public int getActType() {
            return actType;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public ArrayList<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods item. Every price and rebate is a string, so amounts keep their formatting but
         * need parsing before any arithmetic.
         */
        public static class GoodsListBean implements Serializable {
            private String sku;
            private String goodsName;
            private String imageUrl;
            /**
             * nowPrice, stationPrice and preSalePrice are separate strings; this class never
             * derives one from another.
             */
            private String nowPrice;
            private String stationPrice;
            /**
             * inRebate, comRebate, comProfitRate and preSaleProfit are strings stored as received,
             * with no computation here.
             */
            private String inRebate;
            private String comRebate;
            private String comProfitRate;
            private String preSalePrice;
            private String preSaleProfit;
            /**
             * An int count, 0 when absent.
             */
            private int preSales;
            /**
             * Both are strings returned unchanged; nothing here parses skuRule.
             */
            private String schemeNo;
            private String skuRule;
            /**
             * skuNum, skuMinNum and skuMaxNum are ints that default to 0, so an absent minimum and
             * maximum both read as 0.
             */
            private int skuNum;
            private int skuMinNum;
            private int skuMaxNum;
            /**
             * Both purchase flags default to false when absent.
             */
            private boolean ifPurchase;
            private boolean ifCommission;
            /**
             * Defaults to false; its setter lets code flip it on a parsed item, and the flipped
             * value travels with a serialized copy.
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

            public String getSchemeNo() {
                return schemeNo;
            }

            public String getSkuRule() {
                return skuRule;
            }

            public int getSkuNum() {
                return skuNum;
            }

            /**
             * Stores the value with no bounds check; with skuMinNum 1 and skuMaxNum 5,
             * setSkuNum(9) stores 9, so any clamping has to happen in the caller.
             */
            public void setSkuNum(int skuNum) {
                this.skuNum = skuNum;
            }

            public int getSkuMinNum() {
                return skuMinNum;
            }

            /**
             * Also unchecked; a minimum set above the maximum is stored as given.
             */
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
