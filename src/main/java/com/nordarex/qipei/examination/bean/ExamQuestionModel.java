package com.nordarex.qipei.examination.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamQuestionModel {
    private ExamDetailBean examDetail;

    public ExamDetailBean getExamDetail() {
        return examDetail;
    }

    public static class ExamDetailBean {
    }
}
