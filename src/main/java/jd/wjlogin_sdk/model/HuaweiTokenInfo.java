/*
 * Read-only carrier of a Huawei sign-in: access and refresh tokens, openid and scope, plus
 * expireTime as an int. Without setters, a new instance holds nulls and an expireTime of 0.
 */
package jd.wjlogin_sdk.model;

/** A Huawei login token. */
public final class HuaweiTokenInfo {
    private String accessToken;
    private int expireTime;
    private String refreshToken;
    private String openid;
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }
}
