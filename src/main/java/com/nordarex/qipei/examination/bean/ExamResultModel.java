/*
 * Two levels: a result bean with the name, score, counts and total time, all read-only and filled
 * by deserialisation.
 */
package com.nordarex.qipei.examination.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamResultModel {
    private ExamResultBean examResult;

    public ExamResultBean getExamResult() {
        return examResult;
    }

    public static class ExamResultBean {
        private String name;
        private String examResult;
        /**
         * The field is named getScore, so its getter reads getGetScore.
         */
        private int getScore;
        private int rightCount;
        private int wrongCount;
        private int totalCount;
        private int totalTime;

        public String getName() {
            return name;
        }

        public String getExamResult() {
            return examResult;
        }

        public int getGetScore() {
            return getScore;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalTime() {
            return totalTime;
        }
    }
}
