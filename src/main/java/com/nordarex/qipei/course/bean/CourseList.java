/*
 * Holds a success flag and a page object whose courseList gives each course's image, name, upload
 * time and long id.
 */
package com.nordarex.qipei.course.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseList {
    private boolean success;
    private CourseListPageBean courseListPage;

    public boolean isSuccess() {
        return success;
    }

    public CourseListPageBean getCourseListPage() {
        return courseListPage;
    }

    public static class CourseListPageBean {
        /**
         * Reaching the courses takes getCourseListPage().getCourseList(), and either step may be
         * null until set.
         */
        private List<CourseListBean> courseList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }


        public static class CourseListBean {
            private String imgUrl;
            private String name;
            /**
             * Kept as a String, so it is shown as given rather than parsed as a time.
             */
            private String uploadTime;
            /**
             * A long, so do not narrow it to int when passing it on.
             */
            private long id;

            public long getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public String getUploadTime() {
                return uploadTime;
            }
        }
    }
}
