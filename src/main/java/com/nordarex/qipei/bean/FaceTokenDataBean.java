/*
 * Holds an int status and a nested data object whose only field is a token string. getData returns
 * null when data was absent, so reading the token takes a null check first.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class FaceTokenDataBean {
    private int status;

    public int getStatus() {
        return status;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
