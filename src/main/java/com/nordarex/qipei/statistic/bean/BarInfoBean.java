package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * The second-level category bars of the drill-down page: the largest value and rate, and the rows.
 */
public class BarInfoBean {
    private Double maxNum;
    private Double maxRate;
    private List<BarListBean.ListBean> bar_list_lvl2;

    public Double getMaxNum() {
        return maxNum;
    }

    public Double getMaxRate() {
        return maxRate;
    }

    public List<BarListBean.ListBean> getBar_list_lvl2() {
        return bar_list_lvl2;
    }
}
