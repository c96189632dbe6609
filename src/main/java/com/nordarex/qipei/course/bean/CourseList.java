package com.nordarex.qipei.course.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseList {
    public static class CourseListPageBean {

        public static class CourseListBean {
            private String imgUrl;
            private String name;
            private String uploadTime;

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
