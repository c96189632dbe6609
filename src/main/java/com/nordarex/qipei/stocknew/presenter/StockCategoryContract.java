/*
 * Declares the callbacks through which category loading hands a result list or an error message
 * back to the screen.
 */
package com.nordarex.qipei.stocknew.presenter;

import com.nordarex.qipei.stocknew.bean.StockCategoryListBean;

public interface StockCategoryContract {

    interface CategoryView {
        void showCategories(StockCategoryListBean bean);
        void showCategoryError(String msg);
    }
}
