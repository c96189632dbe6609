/*
 * Defines the callbacks that the presenters report to. FiltrateCallback covers categories, brands
 * and tags, and GoodsListCallback covers the goods list and search. Every result carries its
 * function id except tags, and a failed tag load is reported as onTagsLoaded with a null bean.
 */
package com.nordarex.qipei.goods.contract;

import com.nordarex.qipei.bean.SearchDataBean;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.bean.GoodsListBean;
import com.nordarex.qipei.goods.bean.TagListBean;

public interface GoodsCallbacks {

    interface FiltrateCallback {
        void onCategoriesFailed(String funcId, String error);
        void onCategoriesLoaded(String funcId, GoodsCategoryListBean bean);
        void onBrandsLoaded(String funcId, GoodsBrandListBean bean);
        void onBrandsFailed(String funcId, String error);
        void onTagsLoaded(TagListBean bean);
    }

    interface GoodsListCallback {
        void onGoodsListLoaded(String funcId, GoodsListBean bean);
        void onGoodsListFailed(String funcId, String error);
        void onSearchSuccess(String funcId, SearchDataBean bean);
        void onSearchFailed(String funcId, String error);
    }
}
