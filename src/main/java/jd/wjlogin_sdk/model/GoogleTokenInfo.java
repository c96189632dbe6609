/*
 * Read-only carrier of a Google sign-in: the app id, the id and access tokens, then the account's
 * user id, its full, given and family names, and its email. No setter or constructor fills them,
 * so every getter returns null on a new instance.
 */
package jd.wjlogin_sdk.model;

/** A Google login token. */
public final class GoogleTokenInfo {
    private String appid;
    private String idToken;
    private String accessToken;
    private String userId;
    private String fullName;
    private String givenName;
    private String familyName;
    private String email;

    public String getAppid() {
        return appid;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }
}
