/*
 * A view implements BrandListLoaderView and receives the whole GoodsBrandModel; an error arrives
 * as a plain message string.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;

/** What the brand presenters hand their view: the brands of a third-level category, or an error. */
public interface BrandContract {

    interface BrandListLoaderView {
        void showBrands(GoodsBrandModel result);

        void showError(String error);
    }
}
