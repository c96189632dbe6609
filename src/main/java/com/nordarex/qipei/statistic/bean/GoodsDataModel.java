/*
 * Carries the goods-data tab's answer: a statistics time as text, index groups and KPI cells, all
 * handed whole to DataLoadListener.showData. Nothing here sets the fields, so each list may be
 * null.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class GoodsDataModel {
    private String statisticsTime;
    private List<IndexListBean> index_list;
    private List<KpiListBean> kpi_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }
}
