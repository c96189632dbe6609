/*
 * OrderCountFragment treats this answer as empty only when kpi_list, line_list and bar_list are
 * all empty or null. When there is data, it draws only the first entry of bar_list.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class OrderCountModel {
    private String statisticsTime;
    private List<KpiListBean> kpi_list;
    private List<LineListBean> line_list;
    private List<BarListBean> bar_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public List<LineListBean> getLine_list() {
        return line_list;
    }

    public List<BarListBean> getBar_list() {
        return bar_list;
    }
}
