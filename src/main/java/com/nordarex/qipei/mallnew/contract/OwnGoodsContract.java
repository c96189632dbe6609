/*
 * ProductInfoOwnFragment implements OwnGoodsView and appends each page that showOwnGoods delivers.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;

public interface OwnGoodsContract {

    interface OwnGoodsView {
        void showOwnGoods(OwnGoodsModel result);

        void showError(String error);
    }
}
