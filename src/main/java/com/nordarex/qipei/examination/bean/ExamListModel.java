/*
 * Three nested levels (page, list, row), all read-only and filled by deserialisation. Callers must
 * null-check each level before reaching the rows.
 */
package com.nordarex.qipei.examination.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamListModel {
    private ExamListPageBean examListPage;

    public ExamListPageBean getExamListPage() {
        return examListPage;
    }

    public static class ExamListPageBean {
        /**
         * May be null; ExamListFragment checks examListPage and examList for null before copying
         * the entries.
         */
        private List<ExamListBean> examList;

        public List<ExamListBean> getExamList() {
            return examList;
        }

        /**
         * One exam row. Its counts and states are ints exactly as the answer gives them, with no
         * conversion here.
         */
        public static class ExamListBean {
            private long id;
            private String name;
            private int totalScore;
            private int passScore;
            private int examTime;
            private int examState;
            private int hasResit;
            private int resitMax;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getPassScore() {
                return passScore;
            }

            public int getExamTime() {
                return examTime;
            }

            public int getExamState() {
                return examState;
            }

            public int getHasResit() {
                return hasResit;
            }

            public int getResitMax() {
                return resitMax;
            }
        }
    }
}
