/*
 * Shop ranking rows with the same columns as RankBrandModel, but keyed by shopname. It also has
 * its own nested IndexListBean.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class RankShopModel {
    private String statisticsTime;
    private List<IndexListBean> index_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public static class IndexListBean {
        /**
         * Shop rows carry only the name; unlike ChooseShopModel, there is no shopid here.
         */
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
