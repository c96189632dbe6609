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
    }
}
