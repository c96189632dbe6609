/*
 * First-level and sub-level loads report through separate pairs of calls, so a view can tell a
 * sub-level failure from a first-level one and handle each on its own.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.mallnew.bean.GoodsCategoryModel;

/** What the goods-category presenter hands its view: the first level of categories, a level below one, or an error. */
public interface CategoryContract {

    interface CategoryView {
        void showCategories(GoodsCategoryModel result);

        void showError(String error);

        void showSubCategories(GoodsCategoryModel result);

        void showSubError(String error);
    }
}
