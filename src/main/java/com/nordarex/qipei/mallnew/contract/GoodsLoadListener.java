/*
 * HomeDataCallback has one call per home load. Failures are split three ways, through
 * onLoadFailed, onHomeDataFailed and onCoopenDisplayFailed. The background, tab, main-tab and url
 * loads have success calls only.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UrlDataBean;

/**
 * Listeners of the home data loads.
 */
public interface GoodsLoadListener {

    /**
     * What the home presenter hands back from each of its loads.
     */
    interface HomeDataCallback {
        /**
         * The up and down image lists share HomeUpImageListModel, so the call chosen is the only
         * thing telling them apart.
         */
        void onUpImagesLoaded(HomeUpImageListModel model);

        void onDownImagesLoaded(HomeUpImageListModel model);

        void onLoadFailed(String msg);

        /**
         * Normal, discount and group goods all arrive as HomeDataModelBean; again, only the call
         * chosen tells the kinds apart.
         */
        void onNormalGoodsLoaded(HomeDataModelBean model);

        void onDiscountGoodsLoaded(HomeDataModelBean model);

        void onGroupGoodsLoaded(HomeDataModelBean model);

        void onHomeDataFailed(String msg);

        void onBackImgLoaded(HomeBackImgBean bean);

        void onTabsLoaded(HomeDataTabBean bean);

        void onMainTabsLoaded(MainTabBean bean);

        void onCoopenDisplayLoaded(CoopenDisPlayBean bean);

        void onCoopenDisplayFailed(String msg);

        void onUrlDataLoaded(UrlDataBean bean);
    }
}
