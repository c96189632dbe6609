/*
 * The listener gets track and flush from Tracker and adds showData, which takes the whole
 * GoodsDataModel.
 */
package com.nordarex.qipei.statistic.contract;

import com.nordarex.qipei.statistic.bean.GoodsDataModel;
import com.nordarex.qipei.statistic.tracking.Tracker;

/**
 * The goods-data tab and its presenter; track shows the empty page, flush hides it.
 */
public interface GoodsDataCallbacks {
    interface DataLoadListener extends Tracker {
        void showData(GoodsDataModel goodsDataModel);
    }
}
