/*
 * Goods ranking rows. It has the same outer shape as the brand and shop rankings, but each row
 * describes one SKU: image url, name, price, sales amount, margin, quantity and item id, all as
 * text. The nested IndexListBean shadows bean.IndexListBean here.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class RankGoodsModel {
    private String statisticsTime;
    private List<IndexListBean> index_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public static class IndexListBean {
        private String imgurl;
        private String rankindex;
        private String skuname;
        private String skuprice;
        private String saleamt;
        private String gpmargin;
        private String saleskuqtty;
        /**
         * The only per-row id among the three ranking answers; brand and shop rows carry only a
         * name.
         */
        private String itemid;

        public String getImgurl() {
            return imgurl;
        }

        public String getRankindex() {
            return rankindex;
        }

        public String getSkuname() {
            return skuname;
        }

        public String getSkuprice() {
            return skuprice;
        }

        public String getSaleamt() {
            return saleamt;
        }

        public String getGpmargin() {
            return gpmargin;
        }

        public String getSaleskuqtty() {
            return saleskuqtty;
        }

        public String getItemid() {
            return itemid;
        }
    }
}
