/*
 * Recordings grouped by dt. Each group holds clips with start and stop times already formatted as
 * text and a url, and nothing here parses them. VedioView.showHistory receives the whole model.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class VedioHistoryModel {
    private List<HistoryListBean> history_list;

    public List<HistoryListBean> getHistory_list() {
        return history_list;
    }

    public static class HistoryListBean {
        private String dt;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getDt() {
            return dt;
        }


        public static class ListBean {
            private String startTimeStr;
            private String stopTimeStr;
            private String url;

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public String getStopTimeStr() {
                return stopTimeStr;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
