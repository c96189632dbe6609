/*
 * Holds a success flag and the list of course categories, each with an int id and a name, all
 * read-only.
 */
package com.nordarex.qipei.course.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class CourseCategoryModel {
    /**
     * A primitive boolean, so an unset flag reads false and the answer counts as failed.
     */
    private boolean success;
    private List<CategoryListBean> categoryList;

    public boolean isSuccess() {
        return success;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public static class CategoryListBean {
        private String name;
        private int id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
