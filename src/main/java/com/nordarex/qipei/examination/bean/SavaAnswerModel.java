package com.nordarex.qipei.examination.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class SavaAnswerModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
