/*
 * One primitive boolean result, which reads false when the answer omits it.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class PotentialBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
