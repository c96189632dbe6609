/*
 * KPI cells plus tables whose rows pair a name with a num string. Unlike ScaleDetailsModel, its
 * tables have no title, type, id or rate, and the answer has no statistics time.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StaffPerformanceModel {
    private List<KpiListBean> kpi_list;
    private List<TableListBean> table_list;

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public List<TableListBean> getTable_list() {
        return table_list;
    }

    public static class TableListBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String keyname;
            private String num;

            public String getKeyname() {
                return keyname;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
