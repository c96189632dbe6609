/*
 * Holds a single mutable token string; getToken returns null until setToken is called.
 */
package com.nordarex.qipei.bean;

/**
 * The gateway's wjgateway.getToken answer: the token the in-app browser's token redirect carries.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
