/*
 * A success flag plus an optional question bean, read-only and filled by deserialisation.
 */
package com.nordarex.qipei.examination.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class SavaAnswerModel {
    private boolean success;

    /**
     * Has the same type as the question beans in the exam detail, so it can stand in for one.
     */
    private ExamQuestionBean examQuestion;

    public boolean isSuccess() {
        return success;
    }

    public ExamQuestionBean getExamQuestion() {
        return examQuestion;
    }
}
