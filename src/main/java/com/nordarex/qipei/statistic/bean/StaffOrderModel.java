/*
 * A shop name and time with KPI cells and top-level IndexListBean groups, without trend lines or
 * bar charts.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StaffOrderModel {
    private String statisticsTime;
    private String shopname;
    private List<KpiListBean> kpi_list;
    private List<IndexListBean> index_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public String getShopname() {
        return shopname;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }
}
