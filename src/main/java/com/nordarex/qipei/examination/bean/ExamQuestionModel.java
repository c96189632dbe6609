/*
 * Two levels: an exam detail holding paper and timing numbers plus the question beans. It is
 * read-only and filled by deserialisation.
 */
package com.nordarex.qipei.examination.bean;

import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamQuestionModel {
    private ExamDetailBean examDetail;

    public ExamDetailBean getExamDetail() {
        return examDetail;
    }

    public static class ExamDetailBean {
        /**
         * paperId is an int, while ExamQuestionBean's itemId is a long.
         */
        private int paperId;
        private int examTime;
        private int examSceneType;
        private List<ExamQuestionBean> questionList;

        public int getPaperId() {
            return paperId;
        }

        public int getExamTime() {
            return examTime;
        }

        public int getExamSceneType() {
            return examSceneType;
        }

        public List<ExamQuestionBean> getQuestionList() {
            return questionList;
        }
    }
}
