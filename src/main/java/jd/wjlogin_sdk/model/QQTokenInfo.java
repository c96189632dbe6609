/*
 * Read-only pair of access token and openid; both are null on a new instance, since nothing sets
 * them.
 */
package jd.wjlogin_sdk.model;

/** A QQ login token. */
public final class QQTokenInfo {
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
