/*
 * Its maxima are boxed Double, so a missing value reads as null, and unboxing it into a double
 * throws. Both levels use BarListBean.ListBean, the row type that BarDataEntity parses.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * The category bars of the overview (first level) and of the drill-down page (second level): the
 * largest value and rate, and the rows.
 */
public class BarInfoBean {
    private Double maxNum;
    private Double maxRate;
    private List<BarListBean.ListBean> bar_list_lvl1;
    private List<BarListBean.ListBean> bar_list_lvl2;

    public Double getMaxNum() {
        return maxNum;
    }

    public Double getMaxRate() {
        return maxRate;
    }

    public List<BarListBean.ListBean> getBar_list_lvl1() {
        return bar_list_lvl1;
    }

    public List<BarListBean.ListBean> getBar_list_lvl2() {
        return bar_list_lvl2;
    }
}
