/*
 * Uses UserTopModel both for each row of scoreTopList and for the separate userTop, so one piece
 * of binding code can read either.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ScoreSortModel {
    private ScoreSortList scoreTopList;
    private UserTopModel userTop;

    public ScoreSortList getScoreTopList() {
        return scoreTopList;
    }

    public UserTopModel getUserTop() {
        return userTop;
    }

    public static class ScoreSortList {
        private List<UserTopModel> rows;

        public List<UserTopModel> getRows() {
            return rows;
        }
    }

    public static class UserTopModel {
        private String name;
        private String shopName;
        /**
         * sort is an int that reads 0 when absent, while totalScore stays a String. Comparing
         * scores as text puts "100" before "90", so numeric order needs parsing.
         */
        private int sort;
        private String totalScore;

        public String getName() {
            return name;
        }

        public String getShopName() {
            return shopName;
        }

        public int getSort() {
            return sort;
        }

        public String getTotalScore() {
            return totalScore;
        }
    }
}
