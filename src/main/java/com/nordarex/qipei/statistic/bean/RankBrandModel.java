package com.nordarex.qipei.statistic.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class RankBrandModel {
    public static class IndexListBean {
        private String brandname;
        private String rankindex;
        private String saleamt;
        private String saleskuqtty;
        private String saleordnum;

        public String getBrandname() {
            return brandname;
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
