/*
 * The view adds showUnitPrice to Tracker's two calls and takes the whole UnitPriceModel.
 */
package com.nordarex.qipei.statistic.contract;

import com.nordarex.qipei.statistic.bean.UnitPriceModel;
import com.nordarex.qipei.statistic.tracking.Tracker;

/**
 * The unit-price tab and its presenter; track shows the empty page, flush hides it.
 */
public interface UnitPriceContract {
    interface UnitPriceView extends Tracker {
        void showUnitPrice(UnitPriceModel model);
    }
}
