package com.nordarex.qipei.statistic.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class StaffPerformanceModel {
    public static class TableListBean {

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
