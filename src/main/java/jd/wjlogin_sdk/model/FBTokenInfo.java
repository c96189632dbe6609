/*
 * Read-only from Java, since no constructor or setter assigns the fields. A new instance has null
 * strings and zero for both dates, which are ints.
 */
package jd.wjlogin_sdk.model;

/** A Facebook login token. */
public final class FBTokenInfo {
    private String appid;
    private String declinedPermissions;
    private int expirationDate;
    private String permissions;
    private int refreshDate;
    private String token;
    private String userid;

    public String getAppid() {
        return appid;
    }

    public String getDeclinedPermissions() {
        return declinedPermissions;
    }

    public int getExpirationDate() {
        return expirationDate;
    }

    public String getPermissions() {
        return permissions;
    }

    public int getRefreshDate() {
        return refreshDate;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }
}
