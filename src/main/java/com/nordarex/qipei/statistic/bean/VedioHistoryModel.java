package com.nordarex.qipei.statistic.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class VedioHistoryModel {
    public static class HistoryListBean {
        private String dt;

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
