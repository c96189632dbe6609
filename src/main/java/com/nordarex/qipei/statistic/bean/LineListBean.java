/*
 * Points carry a text x label and a numeric value. The colour and the axis names are plain strings
 * that nothing here checks. The getters for the axis names are spelled getxName and getyName.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * One line of a statistics trend chart: its title, colour, axis names and points.
 */
public class LineListBean {
    private String title;
    private String color;
    private String xName;
    private String yName;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getxName() {
        return xName;
    }

    public String getyName() {
        return yName;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One point: the x label and its value.
     */
    public static class ListBean {
        private String keyname;
        /**
         * A boxed Float, unlike the text values of the other beans: a missing value is null, and
         * unboxing it throws NullPointerException.
         */
        private Float keyvalue;

        public String getKeyname() {
            return keyname;
        }

        public Float getKeyvalue() {
            return keyvalue;
        }
    }
}
