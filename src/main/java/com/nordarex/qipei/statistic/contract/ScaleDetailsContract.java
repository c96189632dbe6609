/*
 * Only the view side is declared: it adds showDetails to the two Tracker calls.
 */
package com.nordarex.qipei.statistic.contract;

import com.nordarex.qipei.statistic.bean.ScaleDetailsModel;
import com.nordarex.qipei.statistic.tracking.Tracker;

/**
 * The detail-table page and its presenter; track shows the empty page, flush hides it.
 */
public interface ScaleDetailsContract {
    interface ScaleDetailsView extends Tracker {
        void showDetails(ScaleDetailsModel scaleDetailsModel);
    }
}
