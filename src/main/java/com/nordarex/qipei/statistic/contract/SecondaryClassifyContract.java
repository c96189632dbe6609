/*
 * showOverview takes the parts of SecondaryClassifyModel separately, plus a dateType string. The
 * view gets the time, lines, KPIs and two-level bars in a single call.
 */
package com.nordarex.qipei.statistic.contract;

import com.nordarex.qipei.statistic.bean.BarInfoBean;
import com.nordarex.qipei.statistic.bean.KpiListBean;
import com.nordarex.qipei.statistic.bean.LineListBean;
import com.nordarex.qipei.statistic.tracking.Tracker;

import java.util.List;

/**
 * The category drill-down page and its presenter; track shows the empty page, flush hides it.
 */
public interface SecondaryClassifyContract {
    interface OverviewView extends Tracker {
        void showOverview(String statisticsTime, List<LineListBean> lineList, List<KpiListBean> kpiList, BarInfoBean barInfoBean, String dateType);
    }
}
