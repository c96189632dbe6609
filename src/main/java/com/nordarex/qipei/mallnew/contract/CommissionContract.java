/*
 * A view implements CommissionView and receives each page as a whole CommissionGoodsModel, or an
 * error message string.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;

/** What the commission-goods presenter hands its view: a page of goods, or an error. */
public interface CommissionContract {

    interface CommissionView {
        void showGoods(CommissionGoodsModel result);

        void showError(String error);
    }
}
