package com.nordarex.qipei.statistic.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class RankShopModel {
    public static class IndexListBean {
        private String shopname;
        private String rankindex;
        private String saleamt;
        private String saleskuqtty;
        private String saleordnum;

        public String getShopname() {
            return shopname;
        }

        public String getRankindex() {
            return rankindex;
        }

        public String getSaleamt() {
            return saleamt;
        }

        public String getSaleskuqtty() {
            return saleskuqtty;
        }

        public String getSaleordnum() {
            return saleordnum;
        }
    }
}
