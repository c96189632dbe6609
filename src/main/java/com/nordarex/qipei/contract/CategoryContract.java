/*
 * Declares the view side only: each of the three loads (categories, banners and classify) has a
 * show method and a matching error method.
 */
package com.nordarex.qipei.contract;

import com.nordarex.qipei.bean.ClassBannerBean;
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;

/** What the old category tab's presenter hands its view: a category level, the banners, the featured classes, or their errors. */
public interface CategoryContract {

    interface CategoryView {
        /**
         * level and cateId come back with the data, and cateId comes back with the error, so the
         * view can match each answer to the category it asked for.
         */
        void showCategories(int level, String cateId, GoodsCategoryListBean data);

        void showCategoriesError(String cateId, String msg);

        void showBanners(ClassBannerBean data);

        void showBannersError(String msg);

        void showClassify(ClassifyBean data);

        void showClassifyError(String msg);
    }
}
