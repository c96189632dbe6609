/*
 * Holds a status and a data object whose only field, fissionState, is read through isFissionState.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class StateBeanData {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive boolean, so an unset flag reads false, the same as an explicit false.
         */
        private boolean fissionState;

        public boolean isFissionState() {
            return fissionState;
        }
    }
}
