/*
 * The view receives the whole ProductDetailModel, whose two parts may be null, so
 * showProductDetail must check them before use.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.mallnew.bean.ProductDetailModel;

/**
 * An own product's detail page: the presenter hands the screen the product or an error.
 */
public interface ProductDetailContract {

    interface ProductDetailView {
        void showProductDetail(ProductDetailModel productBean);

        void showError(String errorMessage);
    }
}
