/*
 * maxNum and maxRate are primitive doubles, so an absent value reads as 0. Each row keeps num and
 * rate as text, and BarDataEntity parses them. OrderCountFragment draws only the first chart of a
 * list, using its title and maxRate.
 */
package com.nordarex.qipei.statistic.bean;

import java.util.List;

/**
 * One horizontal bar chart of the statistics answers: its title, the largest value and rate, and
 * its rows.
 */
public class BarListBean {
    private String title;
    private double maxNum;
    private double maxRate;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public double getMaxNum() {
        return maxNum;
    }

    public double getMaxRate() {
        return maxRate;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One bar: the id and name of its category, its value and its rate.
     */
    public static class ListBean {
        /**
         * Passed on as BarDataType's id, which is what a bar click hands to the next page as the
         * category id.
         */
        private String keyid;
        private String keyname;
        private String num;
        private String rate;

        public String getKeyid() {
            return keyid;
        }

        public String getKeyname() {
            return keyname;
        }

        public String getNum() {
            return num;
        }

        public String getRate() {
            return rate;
        }
    }
}
