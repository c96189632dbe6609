package com.nordarex.qipei.course.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseCategoryModel {
    public static class CategoryListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
