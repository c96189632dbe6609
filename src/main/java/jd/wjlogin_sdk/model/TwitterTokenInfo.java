/*
 * Read-only carrier of a Twitter sign-in: the app id, the access token and its secret, the user
 * name and the user ID. Nothing sets the fields, so each getter returns null on a new instance.
 */
package jd.wjlogin_sdk.model;

/** A Twitter login token. */
public final class TwitterTokenInfo {
    private String appid;
    private String accessToken;
    private String accessTokenSecret;
    private String userName;
    private String userID;

    public String getAppid() {
        return appid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }
}
