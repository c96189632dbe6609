/*
 * Declares the callbacks through which a stock list page or an error message reaches the screen.
 */
package com.nordarex.qipei.stocknew.presenter;

import com.nordarex.qipei.stocknew.bean.StockListBean;

public interface StockListContract {

    interface StockListView {
        void showStockList(StockListBean bean);
        void showStockError(String msg);
    }
}
