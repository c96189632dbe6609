package com.nordarex.qipei.examination.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class ExamBriefModel {
    private String msg;
    private ExamBasicInfoBean examBasicInfo;

    public String getMsg() {
        return msg;
    }

    public ExamBasicInfoBean getExamBasicInfo() {
        return examBasicInfo;
    }

    public static class ExamBasicInfoBean {
    }
}
