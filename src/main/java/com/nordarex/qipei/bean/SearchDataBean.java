/*
 * Nests product rows two levels down under msg, so a caller reads getData().getData() and must
 * allow for either level being null. Prices, profits, rebates, review rate and follows are Strings
 * as received. skuNum, skuMinNum, skuMaxNum, collect and showLayout have setters, so a list screen
 * can change a row in place; the other fields are read-only.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class SearchDataBean {
    private String msg;
    private DataBeanX data;

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Middle layer holding only the list; it reads null when the answer has no data object.
     */
    public static class DataBeanX {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String skuId;
            private String skuName;
            private String imageUrl;
            private String jdPrice;
            private String wjPurchasePrice;
            private String preSalePrice;
            private String preSaleProfit;
            private int preSales;
            private String inRebate;
            private String comRebate;
            private String goodReviewRate;
            private String follows;
            private String prodSource;
            private String schemeNo;
            private String skuRule;
            /**
             * The setters below store any int without checks, so keeping skuMinNum <= skuNum <=
             * skuMaxNum is the caller's job. With min 1 and max 5, setSkuNum(7) still stores 7.
             */
            private int skuNum;
            private int skuMinNum;
            private int skuMaxNum;
            /**
             * ifPurchase, ifCommission and inExclusive have getters only and read false when
             * absent, so an omitted flag looks the same as false.
             */
            private boolean ifPurchase;
            private boolean ifCommission;
            /**
             * collect has a setter, so a row's value can be flipped locally; it then no longer
             * matches the answer until the row is loaded again.
             */
            private boolean collect;
            private boolean inExclusive;
            /**
             * Starts false unless the answer sets it. setShowLayout toggles it per row, and the
             * value lives only as long as the row object.
             */
            private boolean showLayout;

            public String getSkuId() {
                return skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getJdPrice() {
                return jdPrice;
            }

            public String getWjPurchasePrice() {
                return wjPurchasePrice;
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

            public String getGoodReviewRate() {
                return goodReviewRate;
            }

            public String getFollows() {
                return follows;
            }

            public String getProdSource() {
                return prodSource;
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

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public boolean isInExclusive() {
                return inExclusive;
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
