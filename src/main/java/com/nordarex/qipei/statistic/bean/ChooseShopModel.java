/*
 * Its rows use its own nested KpiListBean, which holds only a shop name and id. Inside this class
 * that type shadows bean.KpiListBean.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ChooseShopModel {
    private List<KpiListBean> kpi_list;

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public static class KpiListBean {
        private String shopname;
        private String shopid;

        public String getShopname() {
            return shopname;
        }

        public String getShopid() {
            return shopid;
        }
    }
}
