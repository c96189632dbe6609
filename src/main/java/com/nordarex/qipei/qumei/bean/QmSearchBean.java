/*
 * Carries two string fields, codeType and sourcePin, read through getters; both stay null unless
 * they are set from outside the class.
 */
package com.nordarex.qipei.qumei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class QmSearchBean {

    private String codeType;
    private String sourcePin;

    public String getCodeType() {
        return codeType;
    }

    public String getSourcePin() {
        return sourcePin;
    }
}
