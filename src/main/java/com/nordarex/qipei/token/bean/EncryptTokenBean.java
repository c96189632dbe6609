/*
 * Holds the token string from the fetch reply. TokenManager caches it only when it is non-empty.
 */
package com.nordarex.qipei.token.bean;

/**
 * Answer of the gateway's getEncryptToken: the encrypted token the token-guarded calls need.
 */
public class EncryptTokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
