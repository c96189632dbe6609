/*
 * Carries the overall plan and finished totals, paging numbers and one page of rows, with getters
 * only. PersonalStatisticsFragment treats a pageNum of 0 or less and a totalPage below 1 as
 * unknown.
 */
package com.nordarex.qipei.diqin.taskstatistics.dimensionpersonalstatistics.bean;

import java.util.List;

/** Answer bean of the personal task statistics call (diqin.api.ApiService): the totals and one page of salespeople. */
public class TaskStatisticsPersonalResult {
    private int planCount;
    private int finishedCount;
    private int pageNum;
    private int totalPage;
    /**
     * This may be null; the fragment then uses an empty list.
     */
    private List<PersonItem> dataList;

    public int getPlanCount() {
        return planCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<PersonItem> getDataList() {
        return dataList;
    }

    /** One salesperson's figures: planned and finished visits. */
    public static class PersonItem {
        /**
         * This is passed to StatisticsDetailAvtivity when the row is tapped.
         */
        private String userPin;
        private String name;
        private int planCount;
        private int finishedCount;

        public String getUserPin() {
            return userPin;
        }

        public String getName() {
            return name;
        }

        public int getPlanCount() {
            return planCount;
        }

        public int getFinishedCount() {
            return finishedCount;
        }
    }
}
