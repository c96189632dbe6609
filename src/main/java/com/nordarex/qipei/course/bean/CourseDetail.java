package com.nordarex.qipei.course.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseDetail {
    public static class CourseDetailBean {

        public static class WareListBean {
            private String materialName;

            public String getMaterialName() {
                return materialName;
            }
        }
    }
}
