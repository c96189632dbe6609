/*
 * Holds the category nodes of one answer, read through getCates; the field has no initializer, so
 * it stays null unless the answer fills it.
 */
package com.nordarex.qipei.mallnew.bean;

import java.util.List;

/** Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read. */
public class GoodsCategoryModel {
    private List<CategoryTreeNode> cates;

    public List<CategoryTreeNode> getCates() {
        return cates;
    }
}
