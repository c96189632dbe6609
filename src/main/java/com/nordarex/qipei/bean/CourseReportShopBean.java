/*
 * Holds a per-shop course report nested in two levels: the answer object wraps a list-page object,
 * which wraps the list of shop rows. Each level is null if its key is absent, so callers must
 * check each one on the way down.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseReportShopBean {
    private CourseReportShopListPageBean courseReportShopListPage;

    public CourseReportShopListPageBean getCourseReportShopListPage() {
        return courseReportShopListPage;
    }

    public static class CourseReportShopListPageBean {
        private List<CourseReportShopListBean> courseReportShopList;

        public List<CourseReportShopListBean> getCourseReportShopList() {
            return courseReportShopList;
        }

        /**
         * One shop's course figures: staff, finished, unfinished and the finish rate.
         */
        public static class CourseReportShopListBean {
            /**
             * shopId is an int here, while ConmmonLoginInitDataBean holds its shopId as a string.
             */
            private int shopId;
            private String shopName;
            private int totalNum;
            private int finishNum;
            private int noFinishNum;
            /**
             * finishRate is a string, while the three counts beside it are ints; nothing in this
             * class derives the rate from the counts.
             */
            private String finishRate;

            public int getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getFinishNum() {
                return finishNum;
            }

            public int getNoFinishNum() {
                return noFinishNum;
            }

            public String getFinishRate() {
                return finishRate;
            }
        }
    }
}
