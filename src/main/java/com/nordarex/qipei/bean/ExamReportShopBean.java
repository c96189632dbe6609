/*
 * Wraps a list of per-shop exam figures under examReportShopListPage.examReportShopList. Counts
 * are ints that default to 0 when absent. Both rates stay strings, so any arithmetic on them needs
 * parsing first. Only getters exist, so every value is exactly what filled the private fields.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamReportShopBean {
    private ExamReportShopListPageBean examReportShopListPage;

    public ExamReportShopListPageBean getExamReportShopListPage() {
        return examReportShopListPage;
    }

    /**
     * Holds only the list; either level may be null when the answer lacked it.
     */
    public static class ExamReportShopListPageBean {
        private List<ExamReportShopListBean> examReportShopList;

        public List<ExamReportShopListBean> getExamReportShopList() {
            return examReportShopList;
        }

        /**
         * One shop's exam figures: staff, examined, failed, passed and the two rates.
         */
        public static class ExamReportShopListBean {
            /**
             * An int id, unlike the string ids used by several other beans in this package.
             */
            private int shopId;
            private String shopName;
            private int totalNum;
            private int joinNum;
            private int failNum;
            private int passNum;
            /**
             * Stored exactly as received; nothing here recomputes it from joinNum and totalNum or
             * checks it against them.
             */
            private String joinRate;
            /**
             * Like joinRate, this is a string that is never derived from passNum or joinNum here.
             */
            private String passRate;

            public int getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public int getFailNum() {
                return failNum;
            }

            public int getPassNum() {
                return passNum;
            }

            public String getJoinRate() {
                return joinRate;
            }

            public String getPassRate() {
                return passRate;
            }
        }
    }
}
