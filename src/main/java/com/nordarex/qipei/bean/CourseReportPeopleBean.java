/*
 * Holds a per-person course report nested in two levels: the answer object wraps a list-page
 * object, which wraps the list of people rows. Each level is null if its key is absent, so callers
 * must check each one on the way down.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseReportPeopleBean {
    private CourseReportPeopleListPageBean courseReportPeopleListPage;

    public CourseReportPeopleListPageBean getCourseReportPeopleListPage() {
        return courseReportPeopleListPage;
    }

    public static class CourseReportPeopleListPageBean {
        private List<CourseReportPeopleListBean> courseReportPeopleList;

        public List<CourseReportPeopleListBean> getCourseReportPeopleList() {
            return courseReportPeopleList;
        }

        /**
         * One person's course result in the shop.
         */
        public static class CourseReportPeopleListBean {
            private String userName;
            private String managerName;
            /**
             * Finish status and finish time are both strings, so any test on them compares text
             * rather than numbers or dates.
             */
            private String finishStatus;
            private String finishTime;

            public String getUserName() {
                return userName;
            }

            public String getManagerName() {
                return managerName;
            }

            public String getFinishStatus() {
                return finishStatus;
            }

            public String getFinishTime() {
                return finishTime;
            }
        }
    }
}
