/*
 * Read-only carrier of a LINE sign-in: the app id and access token, then the profile's display
 * name, user id, status message and picture URL. No setter or constructor fills them, so every
 * getter returns null on a new instance.
 */
package jd.wjlogin_sdk.model;

/** A LINE login token. */
public final class LineTokenInfo {
    private String appid;
    private String accessToken;
    private String displayName;
    private String userId;
    private String statusMessage;
    private String pictureURL;

    public String getAppid() {
        return appid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getPictureURL() {
        return pictureURL;
    }
}
