/*
 * Carries a success flag, rate and totalScore as strings, and the history rows one level down. A
 * caller reads getScoreList().getRows() and allows for either step being null.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ScoreListModel {
    private boolean success;
    private String rate;
    private String totalScore;
    private ScoreListItem scoreList;

    public boolean isSuccess() {
        return success;
    }

    public String getRate() {
        return rate;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public ScoreListItem getScoreList() {
        return scoreList;
    }

    public static class ScoreListItem {
        private List<ScoreListRow> rows;

        public List<ScoreListRow> getRows() {
            return rows;
        }
    }

    /**
     * A sibling of ScoreListItem, not nested in it. Each row's score and createTime stay the
     * strings received, so sorting or summing needs parsing first.
     */
    public static class ScoreListRow {
        private String name;
        private String score;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
