/*
 * Every part of a cell is kept as text. OrderCountModel and several other answers hold lists of
 * it.
 */
package com.nordarex.qipei.statistic.bean;

/**
 * One KPI cell of the statistics screens: its name, value and remark.
 */
public class KpiListBean {

    private String keyname;
    private String keyvalue;
    private String keymark;

    public String getKeyname() {
        return keyname;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public String getKeymark() {
        return keymark;
    }
}
