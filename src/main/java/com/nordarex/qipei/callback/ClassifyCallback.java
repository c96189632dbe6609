/*
 * Declares one listener: three load methods each hand over a loaded bean, the category list along
 * with its type and level, while onResult, onMessage and onError pass only strings.
 */
package com.nordarex.qipei.callback;

import com.nordarex.qipei.bean.ClassBannerBean;
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;

public interface ClassifyCallback {

    interface ClassifyListener {
        void onClassifyLoaded(ClassifyBean classifyBean);

        void onBannerLoaded(ClassBannerBean classBannerBean);

        void onCategoryListLoaded(int type, String level, GoodsCategoryListBean goodsCategoryListBean);

        void onResult(String result, String msg);


        void onMessage(String msg);

        void onError(String msg);

    }
}
